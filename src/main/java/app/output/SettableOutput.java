package app.output;

import app.resolve.FutureCompleter;

/** Output whose future its completer settles. */
public final class SettableOutput {
    public FutureCompleter completer;
}
