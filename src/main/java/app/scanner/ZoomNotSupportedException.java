/*
 * Checked exception carrying no message or cause.
 */
package app.scanner;

public final class ZoomNotSupportedException extends Exception {
}
