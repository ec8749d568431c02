/*
 * A set of one element, delegating to kotlin's setOf.
 */
package C2;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class y_2 {
    public static Set c(Object element) {
        return SetsKt.setOf(element);
    }
}
