/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package B;

/** Camera2 interop processor holder. */
public final class s_2 {
}
