/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package E;

public final class z_2 {
    public static y_2 a(v_2 config) {
        return new y_2(config);
    }
}
