/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package w;

/** Camera coordinator. */
public final class c_2 {
}
