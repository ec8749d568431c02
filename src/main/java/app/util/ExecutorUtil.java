package app.util;

import java.util.concurrent.Executor;

public final class ExecutorUtil {
    /** Runs each task at once on the calling thread. */
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
