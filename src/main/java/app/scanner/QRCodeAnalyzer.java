/*
 * Holds the scanner, callback and options for QR analysis, plus mutable state: analyzing, which
 * ClearPendingTask resets to false, and the bound camera. closeImage is the close step shared by
 * the success and failure handlers.
 */
package app.scanner;

import android.graphics.Bitmap;

import app.camera.ResizedImageProxy;
import app.lang.ValueRef;
import app.lifecycle.BoundCamera;
import app.scanmode.AnalyzeMode;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import java.util.concurrent.atomic.AtomicBoolean;

/** The QR analyzer's settings and state, read by MultiCallback.analyze. */
public final class QRCodeAnalyzer {
    public final AnalyzeMode mode;
    public final ScanCallback callback;
    public final BarcodeScanner scanner;
    public final long delay;
    public final boolean useBitmap;
    public final InputConverter converter = new InputConverter();
    public boolean analyzing;
    public BoundCamera camera;

    public QRCodeAnalyzer(AnalyzeMode mode, ScanCallback callback, BarcodeScanner scanner, long delay, boolean useBitmap) {
        this.mode = mode;
        this.callback = callback;
        this.scanner = scanner;
        this.delay = delay;
        this.useBitmap = useBitmap;
    }

    /** Closes the frame and recycles its bitmap, once for all completion paths. */
    public static void closeImage(AtomicBoolean done, ValueRef imageRef, ResizedImageProxy proxy) {
        // If the success handler arrives first, done goes from false to true and it closes the
        // frame; a later failure call finds true and does nothing.
        if (done.compareAndSet(false, true)) {
            // Only a Bitmap held in imageRef is recycled; a null or any other value is left alone.
            if (imageRef.value instanceof Bitmap) {
                ((Bitmap) imageRef.value).recycle();
            }
            // The proxy is closed even when no bitmap was held.
            proxy.close();
        }
    }
}
