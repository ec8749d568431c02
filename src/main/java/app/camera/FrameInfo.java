/*
 * Reports a camera frame's rotation in degrees.
 */
package app.camera;

public interface FrameInfo {
    int getRotationDegrees();
}
