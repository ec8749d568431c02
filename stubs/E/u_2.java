/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package E;

/** Camera2 interop settings of a pipe. */
public final class u_2 {
    public final B.s_2 processor;
    public final A.g_2 callbacks;
    public final H.e_2 compat;

    public u_2(B.s_2 processor, A.g_2 callbacks, H.e_2 compat) {
        this.processor = processor;
        this.callbacks = callbacks;
        this.compat = compat;
    }
}
