/*
 * A checked exception that carries an error code string as well as its message.
 */
package app.autofill;

public final class AutofillException extends Exception {
    public final String errorCode;

    public AutofillException(String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }
}
