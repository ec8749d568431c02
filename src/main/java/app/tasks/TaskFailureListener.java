/*
 * Called with the exception when the task fails.
 */
package app.tasks;

public interface TaskFailureListener {
    void onFailure(Exception exception);
}
