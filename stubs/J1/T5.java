/*
 * Stand-in for Flutter's generated plugin registrant: this build has no Flutter plugins, so it
 * registers none.
 */
package J1;

import k2.c_2;

public final class T5 {
    public static void a(c_2 engine) {
    }
}
