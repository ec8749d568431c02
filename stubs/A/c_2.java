/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package A;

/** Camera factory adapter over its config. */
public final class c_2 {
    public final a_2 config;

    public c_2(a_2 config) {
        this.config = config;
    }
}
