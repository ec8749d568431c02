package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Looper;
import android.util.Size;

import app.core.AutoExposureState;
import app.core.AutoFocusState;
import app.core.AutoWhiteBalanceState;
import app.core.CaptureResultInfo;
import app.info.ResultFrameInfo;
import app.pipe.FrameReader;
import app.scanmode.AnalyzeMode;
import app.scanner.QRCodeAnalyzer;
import app.scanner.ScanCallback;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraFramesTest {
    /** A YUV camera frame whose luminance plane holds the given QR code, or is blank. */
    static final class Frame implements CameraImage {
        final int size = 120;
        final FrameInfo info;
        final Image image;
        boolean closed;

        Frame(String qr, FrameInfo info) throws Exception {
            this.info = info;
            byte[] luma = new byte[size * size];
            Arrays.fill(luma, (byte) 255);
            if (qr != null) {
                BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, size, size);
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        luma[y * size + x] = matrix.get(x, y) ? 0 : (byte) 255;
                    }
                }
            }
            Image.Plane plane = new Image.Plane() {
                public int getRowStride() { return size; }
                public int getPixelStride() { return 1; }
                public ByteBuffer getBuffer() { return ByteBuffer.wrap(luma); }
            };
            image = new Image() {
                public int getFormat() { return ImageFormat.YUV_420_888; }
                public int getWidth() { return size; }
                public int getHeight() { return size; }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public Plane[] getPlanes() { return new Plane[]{plane}; }
                public void close() { }
            };
        }

        public int getWidth() { return size; }
        public int getHeight() { return size; }
        public FrameInfo getImageInfo() { return info; }
        public Image getImage() { return image; }
        public void close() { closed = true; }
    }

    @Test
    public void analyzerReadsTheQrCodeFromBitmapAndMediaFrames() throws Exception {
        for (boolean useBitmap : new boolean[]{true, false}) {
            List<String> codes = new ArrayList<>();
            ScanCallback callback = new ScanCallback() {
                public void onCodes(List<String> found) { codes.addAll(found); }
                public void onError(String message) { codes.add("error: " + message); }
            };
            MultiCallback analyzer = new MultiCallback(0,
                    new QRCodeAnalyzer(AnalyzeMode.NORMAL, callback, new BarcodeScanner(), 500, useBitmap));
            Frame frame = new Frame("otpauth://totp/shop?secret=JBSWY3DP", () -> 0);
            Frame busy = new Frame("second", () -> 0);
            analyzer.analyze(new ResizedImageProxy(frame, new Size(120, 120), frame.info));
            // In normal mode a frame arriving during the analysis is dropped unread.
            analyzer.analyze(new ResizedImageProxy(busy, new Size(120, 120), busy.info));
            assertTrue(busy.closed);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("otpauth://totp/shop?secret=JBSWY3DP"), codes);
            assertTrue(frame.closed);
        }
    }

    @Test
    public void frameQueueKeepsTheThreeNewestSettledFrames() throws Exception {
        FrameReader reader = new FrameReader();
        reader.queue.callback = new Object();
        MultiCallback listener = new MultiCallback(0, reader);
        FrameInfo settled = new ResultFrameInfo(new CaptureResultInfo(AutoFocusState.PASSIVE_FOCUSED,
                AutoExposureState.CONVERGED, AutoWhiteBalanceState.CONVERGED), 90);
        Frame[] frames = new Frame[4];
        for (int index = 0; index < 4; index++) {
            Frame frame = frames[index] = new Frame(null, settled);
            listener.onImageAvailable(() -> frame);
        }
        Frame searching = new Frame(null, new ResultFrameInfo(new CaptureResultInfo(AutoFocusState.INACTIVE,
                AutoExposureState.CONVERGED, AutoWhiteBalanceState.CONVERGED), 90));
        listener.onImageAvailable(() -> searching);
        ArrayDeque<?> queued = (ArrayDeque<?>) reader.queue.images;
        assertEquals(Arrays.asList(frames[3], frames[2], frames[1]), new ArrayList<>(queued));
        assertTrue(frames[0].closed);
        assertTrue(searching.closed);
    }
}
