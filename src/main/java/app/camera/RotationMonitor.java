/*
 * Holds an orientation listener, a map of listeners guarded by lock, and the last rotation seen.
 */
package app.camera;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

/** Follows the display rotation for its listeners. */
public final class RotationMonitor {
    public final Object lock = new Object();
    public final OrientationEventListener orientationListener;
    public final Map<Object, Object> listeners = new HashMap<>();
    /**
     * Starts at -1, before any rotation has been stored.
     */
    public int lastRotation = -1;

    public RotationMonitor(OrientationEventListener orientationListener) {
        this.orientationListener = orientationListener;
    }
}
