/*
 * Wraps a camera image so it reports an optional override size and its own frame info, while other
 * calls go to the wrapped image.
 */
package app.camera;

import android.util.Size;

public final class ResizedImageProxy extends ForwardingCameraImage {

    public final Object lock = new Object();
    public final int width;
    public final int height;
    public final FrameInfo imageInfo;

    public ResizedImageProxy(CameraImage imageProxy, Size targetSize, FrameInfo imageInfo) {
        super(imageProxy);
        // A null target size keeps the wrapped image's own width and height.
        if (targetSize == null) {
            this.width = wrapped.getWidth();
            this.height = wrapped.getHeight();
        } else {
            this.width = targetSize.getWidth();
            this.height = targetSize.getHeight();
        }
        this.imageInfo = imageInfo;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public FrameInfo getImageInfo() {
        return imageInfo;
    }
}
