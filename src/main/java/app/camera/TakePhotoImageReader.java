package app.camera;

import app.core.ImageSource;

import java.util.ArrayList;
import java.util.List;

/** Takes each image that becomes available for a pending photo request. */
public final class TakePhotoImageReader {
    public final Object lock = new Object();
    public int pendingCount;
    public final List<CameraImage> images = new ArrayList<>();

    public void handleImage(ImageSource reader) {
        CameraImage image = reader.acquireLatestImage();
        if (image != null) {
            synchronized (lock) {
                images.add(image);
            }
        }
    }
}
