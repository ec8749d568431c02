package app.lang;

/** A value that several closures share. */
public final class ValueRef {
    public Object value;
}
