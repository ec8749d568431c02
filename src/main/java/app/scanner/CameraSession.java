/*
 * Holds the QR analyzer that a camera session uses.
 */
package app.scanner;

public final class CameraSession {
    public final QRCodeAnalyzer qrCodeAnalyzer;

    public CameraSession(QRCodeAnalyzer qrCodeAnalyzer) {
        this.qrCodeAnalyzer = qrCodeAnalyzer;
    }
}
