/*
 * Transforms for joinToString: kind 10 writes an HTML attribute pair as name=value, kind 11 turns
 * a missing text into an empty one.
 */
package app.autofill;

import android.util.Pair;

import kotlin.jvm.functions.Function1;

public final class JoinTransform implements Function1 {
    public final int kind;

    public JoinTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind == 10) {
            Pair pair = (Pair) value;
            return pair.first + "=" + pair.second;
        }
        return value == null ? "" : value;
    }
}
