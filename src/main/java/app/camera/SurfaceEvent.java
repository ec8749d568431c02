package app.camera;

import android.view.Surface;

/** A surface event: its code and the surface it concerns. */
public final class SurfaceEvent {
    public final int code;
    public final Surface surface;

    public SurfaceEvent(int code, Surface surface) {
        this.code = code;
        this.surface = surface;
    }
}
