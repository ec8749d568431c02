/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package V;

/** Coroutine dispatcher over an executor. */
public final class j_2 {
    public final java.util.concurrent.Executor executor;

    public j_2(java.util.concurrent.Executor executor) {
        this.executor = executor;
    }
}
