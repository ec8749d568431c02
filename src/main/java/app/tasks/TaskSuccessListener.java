/*
 * Called with the result, possibly null, when the task succeeds.
 */
package app.tasks;

public interface TaskSuccessListener {
    void onSuccess(Object result);
}
