/*
 * Owns one ImageQueue, created together with the reader.
 */
package app.pipe;

import app.capture.ImageQueue;

public final class FrameReader {
    public final ImageQueue queue = new ImageQueue();
}
