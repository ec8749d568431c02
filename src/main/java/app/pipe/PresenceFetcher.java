package app.pipe;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Finds whether cameras are present, on its scope. */
public final class PresenceFetcher {
    public final Executor scope;
    public final Callable<Object> fetch;

    public PresenceFetcher(Executor scope, Callable<Object> fetch) {
        this.scope = scope;
        this.fetch = fetch;
    }
}
