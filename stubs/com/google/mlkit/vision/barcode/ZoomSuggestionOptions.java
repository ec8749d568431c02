/*
 * Stand-in for ML Kit's zoom suggestion options: only the callback that sets a zoom ratio.
 */
package com.google.mlkit.vision.barcode;

public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float ratio);
    }
}
