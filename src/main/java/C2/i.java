/*
 * Array helpers from kotlin.collections: set of, list of, list of the non-null elements and join.
 */
package C2;

import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class i {
    public static List b(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    public static List i(Object[] elements) {
        return ArraysKt.filterNotNull(elements);
    }

    /** Joins the elements with single spaces; transform and mask stand for the defaults. */
    public static String j(Object[] elements, Object transform, int mask) {
        return ArraysKt.joinToString(elements, " ", "", "", -1, "...", null);
    }

    public static Set l(Object[] elements) {
        return ArraysKt.toSet(elements);
    }
}
