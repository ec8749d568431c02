/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package J1;

public final class i4 {
    /** Whether the tag logs at the level. */
    public static boolean e(int level, String tag) {
        return android.util.Log.isLoggable(tag, level);
    }
}
