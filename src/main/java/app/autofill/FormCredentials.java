/*
 * Holds a form's username field id, password field id and web domain, with equality, hashing and
 * text output based on all three. Any of the three fields may be null.
 */
package app.autofill;

import android.view.autofill.AutofillId;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class storing username/password fields of the parsed form.
 */
public final class FormCredentials {
    public AutofillId username;
    public AutofillId password;
    public String webDomain;

    @Override
    public final boolean equals(Object other) {
        // The same instance is equal at once. Otherwise an object is equal only if it is a
        // FormCredentials and the three fields match pair by pair.
        if (this != other) {
            if (other instanceof FormCredentials) {
                FormCredentials form = (FormCredentials)other;
                if (Intrinsics.areEqual(this.username, form.username) && Intrinsics.areEqual(this.password, form.password) && Intrinsics.areEqual(this.webDomain, form.webDomain)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 scheme with null counted as 0. For example, a null
        // username, a password id hashing to 5 and a null domain give (0·31+5)·31+0 = 155.
        int result = this.username == null ? 0 : this.username.hashCode();
        result = result * 31 + (this.password == null ? 0 : this.password.hashCode());
        result = result * 31 + (this.webDomain == null ? 0 : this.webDomain.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        return "Form(username=" + this.username + ", password=" + this.password + ", webDomain=" + this.webDomain + ")";
    }
}
