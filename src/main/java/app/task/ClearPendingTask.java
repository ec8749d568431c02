package app.task;

import app.scanner.QRCodeAnalyzer;

/** Kind 22 lets the analyzer take the next frame. */
public final class ClearPendingTask implements Runnable {
    public final int kind;
    public final Object target;

    public ClearPendingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((QRCodeAnalyzer) target).analyzing = false;
    }
}
