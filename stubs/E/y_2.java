/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package E;

/** A camera pipe made from its config. */
public final class y_2 {
    public final v_2 config;

    public y_2(v_2 config) {
        this.config = config;
    }
}
