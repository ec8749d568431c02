package app.coroutines;

import java.util.concurrent.Executor;

public final class Launcher {
    /** Starts block on the scope's executor; context and start stand for the defaults. */
    public static void launch(Executor scope, Object context, Object start, Runnable block, int mask) {
        scope.execute(block);
    }
}
