/*
 * Turns a stored continuation into a one-argument callback: g ignores its argument and resumes the
 * continuation successfully.
 */
package c3;

import kotlin.Result;
import kotlin.Unit;

public final class u_2
    implements O2.l_2 {
    public final a3.j_2 R;

    public u_2(a3.j_2 continuation) {
        R = continuation;
    }

    // Resumes the waiting continuation with Unit when invoked.
    @Override
    public final Object g(Object cause){
        Unit unit = Unit.INSTANCE;
        // The Unit value is wrapped as a successful Result before resumeWith.
        Object ok = Result.constructor_impl(unit);
        R.resumeWith(ok);
        return unit;
    }
}
