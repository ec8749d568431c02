/*
 * Stores completion handlers until complete is first called. It then calls each handler with the
 * cause, null meaning success, on the completing thread and outside the lock. Handlers added
 * afterward run at once on the adding thread with the stored cause. Repeated complete calls are
 * ignored.
 */
package app.coroutines;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** A job; its completion handlers run once when it completes, with the failure or null. */
public final class CoroutineTask {
    private final List<Function1> handlers = new ArrayList<>();
    private boolean complete;
    private Throwable cause;

    public void invokeOnCompletion(Function1 handler) {
        synchronized (this) {
            if (!complete) {
                handlers.add(handler);
                return;
            }
        }
        handler.invoke(cause);
    }

    public void complete(Throwable cause) {
        List<Function1> toRun;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.cause = cause;
            toRun = new ArrayList<>(handlers);
        }
        for (Function1 handler : toRun) {
            handler.invoke(cause);
        }
    }
}
