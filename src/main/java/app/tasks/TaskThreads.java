/*
 * One shared executor that posts its tasks to the main looper.
 */
package app.tasks;

import app.executor.MainThreadExecutor;

public final class TaskThreads {
    public static final MainThreadExecutor MAIN = new MainThreadExecutor();
}
