/*
 * Links a source future to a completer through a listener that runs on the given executor.
 */
package app.futures;

import app.concurrent.ObservableFuture;
import app.resolve.FutureCompleter;

import java.util.concurrent.Executor;

public final class FutureChains {
    /** Completes completer as source completes; a cancel is handed on only if propagateCancel. */
    public static void propagate(boolean propagateCancel, ObservableFuture source, FutureCompleter completer, Executor executor) {
        source.addListener(() -> {
            // Cancel is checked before failure, and a null value still counts as success. If
            // propagateCancel is false, a cancelled source leaves the completer's future pending.
            if (source.isCancelled()) {
                if (propagateCancel) {
                    completer.setCancelled();
                }
            } else if (source.getFailure() != null) {
                completer.setException(source.getFailure());
            } else {
                completer.set(source.getValue());
            }
        }, executor);
    }
}
