/*
 * Keeps a task together with the d_2 owner that posted it, so b() can later withdraw exactly that
 * task from the owner's U.
 */
package c3;

import b3.A0_2;
import b3.L_2;

public final class c_2 implements L_2 {
    public final A0_2 T;
    public final d_2 S;

    public c_2(d_2 owner, A0_2 task) {
        this.S = owner;
        this.T = task;
    }

    // Removes the pending task from the owner's handler.
    @Override
    public final void b() {
        A0_2 task = this.T;
        this.S.U.removeCallbacks(task);
    }
}
