/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package L;

/** Camera controller. */
public final class A_2 {
}
