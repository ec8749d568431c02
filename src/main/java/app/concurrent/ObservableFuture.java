/*
 * Keeps listeners in a list under the object's monitor until the first set, setException or cancel
 * call. That call marks the future done, stores the outcome, and runs a snapshot of the listeners
 * outside the lock. Later completion calls change nothing and return false.
 */
package app.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A future that completes once, with a value, a failure or a cancel; each listener runs on its
 * executor when it completes, at once if it already has.
 */
public class ObservableFuture {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean done;
    private boolean cancelled;
    private Object value;
    private Throwable failure;

    public void addListener(Runnable listener, Executor executor) {
        // Wrapping the listener in executor.execute means it runs on its executor whether it was
        // added before or after completion.
        Runnable task = () -> executor.execute(listener);
        synchronized (this) {
            if (!done) {
                listeners.add(task);
                return;
            }
        }
        task.run();
    }

    public boolean set(Object value) {
        return complete(value, null, false);
    }

    public boolean setException(Throwable failure) {
        return complete(null, failure, false);
    }

    public boolean cancel() {
        return complete(null, null, true);
    }

    private boolean complete(Object value, Throwable failure, boolean cancelled) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            this.cancelled = cancelled;
            // The snapshot and clear happen under the lock, so a listener added concurrently
            // either lands in the list first or sees done and runs itself.
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized Object getValue() {
        return value;
    }

    public synchronized Throwable getFailure() {
        return failure;
    }
}
