package app.pipe;

import app.resolve.FutureCompleter;

/** Fetches the presence and completes the completer with it, or with the failure. */
public final class PresenceFetchBlock implements Runnable {
    public final PresenceFetcher fetcher;
    public final FutureCompleter completer;

    public PresenceFetchBlock(PresenceFetcher fetcher, FutureCompleter completer, Object continuation) {
        this.fetcher = fetcher;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            completer.set(fetcher.fetch.call());
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
