/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package H;

/** Camera2 compat config. */
public final class e_2 {
}
