/* Stand-in for a camera-pipe class (CameraX internals are not available); members as MultiFactory uses them. */
package A;

/** Camera2 interop config: processor holder T_3 and callbacks U_3. */
public final class g_2 {
    public Object T_3;
    public Object U_3;
}
