package app.output;

import app.resolve.FutureCompleter;

/** A surface output; closeCompleter settles its close future. */
public final class SurfaceOutputHandle {
    public FutureCompleter closeCompleter;
}
