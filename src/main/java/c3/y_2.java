/*
 * Pairs a plain call f with g, which also takes a Continuation.
 */
package c3;

import kotlin.coroutines.Continuation;

public interface y_2 {
    Object f(Object value);

    Object g(Object value, Continuation continuation);
}
