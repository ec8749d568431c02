package app.util;

import android.graphics.Bitmap;
import android.media.Image;

import app.camera.ResizedImageProxy;

import java.nio.ByteBuffer;

public final class BitmapUtil {
    /** A grey bitmap of the frame's size made from the luminance plane of its media image. */
    public static Bitmap toBitmap(ResizedImageProxy proxy) {
        Image.Plane plane = proxy.wrapped.getImage().getPlanes()[0];
        ByteBuffer luma = plane.getBuffer();
        int width = proxy.getWidth();
        int height = proxy.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int value = luma.get(y * plane.getRowStride() + x * plane.getPixelStride()) & 0xff;
                pixels[y * width + x] = 0xff000000 | value << 16 | value << 8 | value;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
