/*
 * Builds a read-only map from pairs, keeping their order, as kotlin's mapOf does.
 */
package C2;

import B2.g_2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class v_2 {
    public static Map e(g_2... pairs) {
        LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(pairs.length));
        for (g_2 pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
