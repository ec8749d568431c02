/*
 * Stand-in for the Flutter activity's delegate: it holds the activity's engine.
 */
package j2;

import k2.c_2;

public final class m_2 {
    public final c_2 S0;

    public m_2(c_2 engine) {
        this.S0 = engine;
    }
}
