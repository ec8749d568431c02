/*
 * Maps an input to an ObservableFuture of its asynchronous result.
 */
package app.futures;

import app.concurrent.ObservableFuture;

public interface AsyncTransform {
    ObservableFuture apply(Object input);
}
