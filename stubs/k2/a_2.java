/*
 * Stand-in for the engine's Dart executor; X is its binary messenger.
 */
package k2;

public final class a_2 {
    public final Object X = new l.n_2();
}
