/*
 * Called when the task it was added to is cancelled.
 */
package app.tasks;

public interface TaskCancelListener {
    void onCanceled();
}
