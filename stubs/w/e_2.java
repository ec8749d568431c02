/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package w;

/** Camera2 pipe settings: its interop config. */
public final class e_2 {
    public final A.g_2 a;

    public e_2(A.g_2 a) {
        this.a = a;
    }
}
