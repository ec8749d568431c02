/*
 * Turns a job's completion handler into a future completion: a null cause sets Unit, and any other
 * cause fails the future with that throwable.
 */
package app.capture;

import app.resolve.FutureCompleter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 12: a finished job completes the completer, with its failure if it failed. */
public final class FunctionAdapter implements Function1 {
    public final int kind;
    public final Object target;

    public FunctionAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object cause) {
        FutureCompleter completer = (FutureCompleter) target;
        // CoroutineTask.complete passes null when the job ends without failure, so null means
        // success here.
        if (cause == null) {
            completer.set(Unit.INSTANCE);
        } else {
            completer.setException((Throwable) cause);
        }
        return Unit.INSTANCE;
    }
}
