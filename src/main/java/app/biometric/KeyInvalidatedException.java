/*
 * The biometric key is gone or was invalidated, for instance by a new enrolment.
 */
package app.biometric;

public final class KeyInvalidatedException extends Exception {
    public KeyInvalidatedException() {
        super("The biometric key was invalidated");
    }
}
