/*
 * Receives an error as a message string.
 */
package app.result;

public interface ErrorSink {
    void onError(String message);
}
