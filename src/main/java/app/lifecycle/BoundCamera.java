package app.lifecycle;

import app.core.CameraControlHandle;

/** A camera bound to a lifecycle, with its control when it has one. */
public final class BoundCamera {
    private final CameraControlHandle control;

    public BoundCamera(CameraControlHandle control) {
        this.control = control;
    }

    public CameraControlHandle getCameraControl() {
        return control;
    }
}
