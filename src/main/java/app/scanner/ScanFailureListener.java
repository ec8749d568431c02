/*
 * Shares done and imageRef with the success handler, so the first path to finish closes the frame
 * through closeImage. This path then sends the error text to the analyzer's callback.
 */
package app.scanner;

import app.camera.ResizedImageProxy;
import app.lang.ValueRef;
import app.tasks.TaskFailureListener;

import java.util.concurrent.atomic.AtomicBoolean;

/** A failed scan closes the frame and reports the error. */
public final class ScanFailureListener implements TaskFailureListener {
    public final QRCodeAnalyzer analyzer;
    public final AtomicBoolean done;
    public final ValueRef imageRef;
    public final ResizedImageProxy proxy;

    public ScanFailureListener(QRCodeAnalyzer analyzer, AtomicBoolean done, ValueRef imageRef, ResizedImageProxy proxy) {
        this.analyzer = analyzer;
        this.done = done;
        this.imageRef = imageRef;
        this.proxy = proxy;
    }

    @Override
    public void onFailure(Exception exception) {
        QRCodeAnalyzer.closeImage(done, imageRef, proxy);
        // Falls back to the exception's toString when the localized message is null, so onError
        // still gets a text.
        String message = exception.getLocalizedMessage();
        analyzer.callback.onError(message != null ? message : exception.toString());
    }
}
