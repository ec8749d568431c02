package app.resolve;

public interface FutureResolver {
    /** Keeps the completer to complete later; returns a label for the future. */
    Object attachCompleter(FutureCompleter completer);
}
