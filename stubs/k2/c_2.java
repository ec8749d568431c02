/*
 * Stand-in for the Flutter engine: its Dart executor c, and g, whether the host app supplied the
 * engine (then the activity registers no plugins for it).
 */
package k2;

public final class c_2 {
    public final a_2 c = new a_2();
    public boolean g;
}
