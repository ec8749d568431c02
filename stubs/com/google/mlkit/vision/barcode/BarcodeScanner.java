/*
 * Stand-in for ML Kit's barcode scanner (not available here): process decodes the QR codes in an
 * input image with ZXing and completes its task with their texts, an empty list when there is
 * none.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import app.tasks.PendingTask;
import app.tasks.PendingTaskImpl;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;
import java.util.Collections;

public final class BarcodeScanner {
    private boolean closed;

    public PendingTask process(InputImage image) {
        PendingTaskImpl task = new PendingTaskImpl();
        if (closed) {
            task.setException(new IllegalStateException("The scanner is closed"));
            return task;
        }
        try {
            // Only QR codes are read, and at most one per image, whereas ML Kit's scanner detects
            // many barcode formats and reports every code it finds.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source(image)))).getText();
            task.setResult(Collections.singletonList(text));
        } catch (NotFoundException e) {
            task.setResult(Collections.emptyList());
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    /**
     * rotationDegrees is never used here, while ML Kit uses it to orient the image before
     * scanning.
     */
    private static LuminanceSource source(InputImage image) {
        if (image.bitmap != null) {
            Bitmap bitmap = image.bitmap;
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        Image.Plane plane = image.mediaImage.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] luma = new byte[buffer.remaining()];
        buffer.duplicate().get(luma);
        int width = image.mediaImage.getWidth();
        int height = image.mediaImage.getHeight();
        return new PlanarYUVLuminanceSource(luma, plane.getRowStride(), height, 0, 0, width, height, false);
    }

    public void close() {
        closed = true;
    }
}
