package app.util;

public final class LogUtil {
    private static volatile boolean initialized;

    /** Sets up camera logging on first use. */
    public static void initIfNeeded() {
        initialized = true;
    }
}
