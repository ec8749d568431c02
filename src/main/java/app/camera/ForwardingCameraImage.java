/*
 * Base for frames that change only part of a frame's behaviour: subclasses override the calls they
 * need and inherit forwarding for the rest.
 */
package app.camera;

import android.media.Image;

/** A frame that hands every call on to the wrapped frame. */
public abstract class ForwardingCameraImage implements CameraImage {
    public final CameraImage wrapped;

    protected ForwardingCameraImage(CameraImage wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int getWidth() {
        return wrapped.getWidth();
    }

    @Override
    public int getHeight() {
        return wrapped.getHeight();
    }

    @Override
    public FrameInfo getImageInfo() {
        return wrapped.getImageInfo();
    }

    @Override
    public Image getImage() {
        return wrapped.getImage();
    }

    /**
     * Closing forwards as well, so closing the wrapper releases the wrapped frame.
     */
    @Override
    public void close() {
        wrapped.close();
    }
}
