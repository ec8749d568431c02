/*
 * Stores each listener wrapped so that it posts to its executor. finish runs once: it records the
 * result, failure or cancel under the lock, then runs the saved listeners outside it. The typed
 * add methods check the outcome inside the posted runnable, so a success listener is still posted
 * after a failure but does nothing.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Listeners run on their executors when the task completes, at once if it already has. */
public final class PendingTaskImpl extends PendingTask {
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private boolean cancelled;
    private Object result;
    private Exception failure;

    public PendingTaskImpl addSuccessListener(Executor executor, TaskSuccessListener listener) {
        return add(executor, () -> {
            // Success means neither cancelled nor failed; a null result still counts as success.
            if (!cancelled && failure == null) {
                listener.onSuccess(result);
            }
        });
    }

    public PendingTaskImpl addFailureListener(Executor executor, TaskFailureListener listener) {
        return add(executor, () -> {
            if (failure != null) {
                listener.onFailure(failure);
            }
        });
    }

    public PendingTaskImpl addCancelListener(Executor executor, TaskCancelListener listener) {
        return add(executor, () -> {
            if (cancelled) {
                listener.onCanceled();
            }
        });
    }

    public PendingTaskImpl addCompleteListener(Executor executor, TaskCompleteListener listener) {
        // Complete listeners run for every outcome and receive the task itself to inspect.
        return add(executor, () -> listener.onComplete(this));
    }

    /**
     * The whole method holds the lock, so for a task that is already complete, an executor that
     * runs inline calls the listener while the monitor is held.
     */
    private synchronized PendingTaskImpl add(Executor executor, Runnable listener) {
        Runnable task = () -> executor.execute(listener);
        if (complete) {
            task.run();
        } else {
            listeners.add(task);
        }
        return this;
    }

    public void setResult(Object result) {
        finish(result, null, false);
    }

    public void setException(Exception failure) {
        finish(null, failure, false);
    }

    public void cancel() {
        finish(null, null, true);
    }

    private void finish(Object result, Exception failure, boolean cancelled) {
        List<Runnable> toRun;
        synchronized (this) {
            // A second setResult, setException or cancel throws IllegalStateException instead of
            // being ignored, and leaves the first outcome in place.
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.failure = failure;
            this.cancelled = cancelled;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }
}
