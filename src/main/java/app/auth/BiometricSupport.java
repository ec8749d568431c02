package app.auth;

import android.content.Context;

import androidx.biometric.BiometricManager;

/** androidx's BiometricManager for a context. */
public final class BiometricSupport {
    private final BiometricManager manager;

    private BiometricSupport(BiometricManager manager) {
        this.manager = manager;
    }

    public static BiometricSupport from(Context context) {
        return new BiometricSupport(BiometricManager.from(context));
    }

    public int canAuthenticate(int authenticators) {
        return manager.canAuthenticate(authenticators);
    }
}
