/*
 * Receives a scan's result as an untyped value.
 */
package app.scanner;

public interface ScanResultHandler {
    void invoke(Object result);
}
