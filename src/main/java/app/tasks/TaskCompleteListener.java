/*
 * Called with the task once it completes, whatever the outcome.
 */
package app.tasks;

public interface TaskCompleteListener {
    void onComplete(PendingTask task);
}
