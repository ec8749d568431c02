/*
 * Builds an F2.a_2 from u_2.S and starts _preHandler referring to the instance itself.
 */
package c3;

import F2.f;

import b3.u_2;

public final class b_2 extends F2.a_2 implements f {
    private volatile Object _preHandler;

    public b_2() {
        super(u_2.S);
        this._preHandler = this;
    }
}
