/*
 * Collects the state that shutdown works on: the pending init future, the rotation monitor, the
 * camera registry and an executor, all set once by the constructor.
 */
package app.camera;

import app.concurrent.ObservableFuture;
import app.core.CameraRegistry;

import java.util.concurrent.Executor;

import kotlin.Lazy;

/** What shutdown releases: the pending init, the rotation monitor and the cameras. */
public final class CameraRuntime {
    public final ObservableFuture pendingInit;
    /**
     * Held as a kotlin Lazy, so the monitor is built on first access.
     */
    public final Lazy rotationMonitor;
    public final CameraRegistry cameraRegistry;
    public final Executor executor;

    public CameraRuntime(ObservableFuture pendingInit, Lazy rotationMonitor, CameraRegistry cameraRegistry, Executor executor) {
        this.pendingInit = pendingInit;
        this.rotationMonitor = rotationMonitor;
        this.cameraRegistry = cameraRegistry;
        this.executor = executor;
    }
}
