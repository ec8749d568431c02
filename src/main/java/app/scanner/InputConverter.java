package app.scanner;

import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

/** Turns a media image into scanner input. */
public final class InputConverter {
    public Object toInputImage(Image image, int rotationDegrees) {
        return InputImage.fromMediaImage(image, rotationDegrees);
    }
}
