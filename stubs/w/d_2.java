/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package w;

/** Camera-pipe component holder: the lazy pipe, the controller and the coordinator. */
public final class d_2 {
    public final kotlin.Lazy a;
    public final L.A_2 d;
    public final c_2 e;

    public d_2(kotlin.Lazy a, L.A_2 d, c_2 e) {
        this.a = a;
        this.d = d;
        this.e = e;
    }
}
