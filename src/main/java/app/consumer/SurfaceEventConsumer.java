/*
 * Receives each surface event, with its code and surface.
 */
package app.consumer;

import app.camera.SurfaceEvent;

public interface SurfaceEventConsumer {
    void accept(SurfaceEvent event);
}
