package app.tasks;

/** A task that completes once: with a result, a failure or a cancel. */
public abstract class PendingTask {
    public abstract boolean isComplete();
}
