package app.futures;

import app.concurrent.ObservableFuture;

public final class ImmediateFuture {
    /** A future already completed with null. */
    public static final ObservableFuture NULL_FUTURE = new ObservableFuture();

    static {
        NULL_FUTURE.set(null);
    }
}
