/*
 * List helpers from kotlin.collections: copy, append one element, concatenate and join.
 */
package collections;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    public static List toList(Iterable elements) {
        return CollectionsKt.toList(elements);
    }

    /** A copy of list with element appended. */
    public static ArrayList plusElement(Object element, List list) {
        ArrayList result = new ArrayList(list);
        result.add(element);
        return result;
    }

    public static List plus(List first, List second) {
        return CollectionsKt.plus(first, second);
    }

    public static String joinToString(Iterable elements, CharSequence separator, CharSequence prefix, CharSequence postfix, Object transform, int mask) {
        return CollectionsKt.joinToString(elements, separator, "", "", -1, "...", null);
    }
}
