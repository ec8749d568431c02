/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package R;

public final class f {
    public final java.util.concurrent.Executor a;

    public f(java.util.concurrent.Executor a) {
        this.a = a;
    }
}
