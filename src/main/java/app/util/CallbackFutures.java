package app.util;

import app.concurrent.ObservableFuture;
import app.resolve.FutureCompleter;
import app.resolve.FutureResolver;

public final class CallbackFutures {
    /** A new future whose completer the resolver keeps. */
    public static ObservableFuture getFuture(FutureResolver resolver) {
        ObservableFuture future = new ObservableFuture();
        try {
            resolver.attachCompleter(new FutureCompleter(future));
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }
}
