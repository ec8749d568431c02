/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package E;

/** Camera-pipe dispatchers built on one dispatcher; mask says which default to replace. */
public final class x_2 {
    public final V.j_2 dispatcher;
    public final int mask;

    public x_2(V.j_2 dispatcher, int mask) {
        this.dispatcher = dispatcher;
        this.mask = mask;
    }
}
