/*
 * Marker type for a camera's control; it declares no methods.
 */
package app.core;

public interface CameraControlHandle {
}
