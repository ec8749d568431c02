package app.capture;

import java.util.ArrayDeque;

/** Frames kept newest first; callback, when set, is told of the queue's frames. */
public final class ImageQueue {
    public final Object lock = new Object();
    public final Object images = new ArrayDeque<>();
    public Object callback;

    /** Removes and returns the oldest frame. */
    public Object evictOldest() {
        return ((ArrayDeque) images).pollLast();
    }
}
