/*
 * Shares done and imageRef with the failure path. Through closeImage's compare-and-set, the frame
 * is closed and any bitmap recycled only by the first path to finish.
 */
package app.scan;

import app.camera.ResizedImageProxy;
import app.lang.ValueRef;
import app.scanner.QRCodeAnalyzer;

import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** A finished scan closes the frame and hands the codes found, if any, to the callback. */
public final class ScanSuccessHandler {
    public final QRCodeAnalyzer analyzer;
    public final ResizedImageProxy proxy;
    public final InputImage inputImage;
    public final AtomicBoolean done;
    public final ValueRef imageRef;
    public final int kind;

    public ScanSuccessHandler(QRCodeAnalyzer analyzer, ResizedImageProxy proxy, InputImage inputImage, AtomicBoolean done, ValueRef imageRef, int kind) {
        this.analyzer = analyzer;
        this.proxy = proxy;
        this.inputImage = inputImage;
        this.done = done;
        this.imageRef = imageRef;
        this.kind = kind;
    }

    public void invoke(Object codes) {
        // Closing runs before the callback, so the frame is released even if onCodes throws.
        QRCodeAnalyzer.closeImage(done, imageRef, proxy);
        // An empty list means no codes were found, and the callback is not called at all.
        if (!((List) codes).isEmpty()) {
            analyzer.callback.onCodes((List<String>) codes);
        }
    }
}
