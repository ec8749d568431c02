/*
 * Sends a code and a message to a callback. Both arguments must be Strings, or the casts throw
 * ClassCastException. They are passed to callback.b in that order with null as the third argument.
 * Mode 0 and every other mode take the same steps, and each call returns Unit.INSTANCE.
 */
package app.autofill;

import a2.g_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ResultCallback implements Function2 {
    public final int mode;
    public final g_2 callback;

    public ResultCallback(g_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode) {
            case 0: {
                String code = (String) p0;
                String msg = (String) p1;
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                callback.b(code, msg, null);
                break;
            }
            default: {
                String code = (String) p0;
                String msg = (String) p1;
                Intrinsics.checkNotNullParameter(code, "code");
                Intrinsics.checkNotNullParameter(msg, "msg");
                callback.b(code, msg, null);
            }
        }

        return Unit.INSTANCE;
    }
}
