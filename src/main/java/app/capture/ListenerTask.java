package app.capture;

import app.core.CameraRegistry;
import app.core.ManagedCamera;
import app.resolve.FutureCompleter;

/**
 * Kind 13: a camera of the registry finished releasing; the last one completes the deinit future.
 * Kind 6: shutdown finished, so its completer is completed.
 */
public final class ListenerTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object arg;

    public ListenerTask(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind == 13) {
            CameraRegistry registry = (CameraRegistry) target;
            synchronized (registry.lock) {
                registry.releasingCameras.remove((ManagedCamera) arg);
                if (registry.releasingCameras.isEmpty() && registry.deinitCompleter != null) {
                    registry.deinitCompleter.set(null);
                    registry.deinitCompleter = null;
                    registry.deinitFuture = null;
                }
            }
        } else {
            ((FutureCompleter) arg).set(null);
        }
    }
}
