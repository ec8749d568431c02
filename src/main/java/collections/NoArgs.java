/*
 * The empty argument map for native calls that take none.
 */
package collections;

import java.util.Collections;
import java.util.Map;

public final class NoArgs {
    public static final Map INSTANCE = Collections.emptyMap();
}
