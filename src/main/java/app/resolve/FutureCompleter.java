/*
 * Thin handle over one ObservableFuture. Each method forwards to it and returns true only for the
 * call that completed it, so every later call gets false.
 */
package app.resolve;

import app.concurrent.ObservableFuture;

/** Completes its future, once. */
public final class FutureCompleter {
    public final ObservableFuture future;

    public FutureCompleter(ObservableFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable failure) {
        return future.setException(failure);
    }

    public boolean setCancelled() {
        return future.cancel();
    }
}
