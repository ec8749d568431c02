package app.core;

/** Camera control keeping the zoom ratio last asked for. */
public final class DefaultCameraControl implements CameraControlHandle {
    public float zoomRatio = 1f;

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;
    }
}
