/*
 * Tells the sender whether a key event was handled.
 */
package app.keyevent;

public interface KeyEventResponse {
    void onHandled(boolean handled);
}
