/*
 * A key and its value, the pairs that C2.v_2.e puts into a map.
 */
package B2;

public final class g_2 {
    public final Object first;
    public final Object second;

    public g_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
