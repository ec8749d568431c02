package app.core;

import app.camera.CameraImage;

public interface ImageSource {
    /** The newest frame, or null; throws IllegalStateException when the reader is closed. */
    CameraImage acquireLatestImage();
}
