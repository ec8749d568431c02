package app.util;

import android.graphics.Bitmap;

public final class ImageConverter {
    /** A copy that outlives the recycled source. */
    public static Bitmap convert(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
