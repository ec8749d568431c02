/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package A;

/** Camera factory adapter config: context, executor, pipe, interop callbacks, coordinator, controller. */
public final class a_2 {
    public Object S, T, U, V, W, X;
}
