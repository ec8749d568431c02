/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package E;

/** Camera-pipe creation config. */
public final class v_2 {
    public final android.content.Context context;
    public final x_2 dispatchers;
    public final u_2 interop;

    public v_2(android.content.Context context, x_2 dispatchers, u_2 interop) {
        this.context = context;
        this.dispatchers = dispatchers;
        this.interop = interop;
    }
}
