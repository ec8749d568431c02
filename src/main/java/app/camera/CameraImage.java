package app.camera;

import android.media.Image;

/** A camera frame: its size, its frame info and the media image behind it. */
public interface CameraImage {
    int getWidth();

    int getHeight();

    FrameInfo getImageInfo();

    Image getImage();

    void close();
}
