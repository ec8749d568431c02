/*
 * Holds a compiled pattern chosen by kind. Kind 1 is a SHA-256 digest written as 64 lowercase
 * hexadecimal characters.
 */
package runtime;

import java.util.regex.Pattern;

public final class PatternHolder {
    public final Object pattern;

    public PatternHolder(int kind) {
        this.pattern = Pattern.compile(kind == 1 ? "[0-9a-f]{64}" : ".*");
    }
}
