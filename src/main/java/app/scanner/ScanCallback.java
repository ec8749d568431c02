/*
 * Receives found code strings, or an error message, from a scan.
 */
package app.scanner;

import java.util.List;

public interface ScanCallback {
    void onCodes(List<String> codes);

    void onError(String message);
}
