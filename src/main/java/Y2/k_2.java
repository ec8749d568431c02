/*
 * String tests from kotlin.text: blank, and contains with or without case.
 */
package Y2;

import kotlin.text.StringsKt;

public final class k_2 {
    public static boolean b(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean h(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
