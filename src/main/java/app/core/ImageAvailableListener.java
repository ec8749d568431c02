/*
 * Receives the image source from which an available frame is acquired.
 */
package app.core;

public interface ImageAvailableListener {
    void onImageAvailable(ImageSource reader);
}
