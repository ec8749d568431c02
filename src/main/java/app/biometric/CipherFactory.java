package app.biometric;

import android.content.Context;

import app.util.KeyStorage;

import javax.crypto.Cipher;

public final class CipherFactory {
    /** The decrypting cipher for the account's biometric entry. */
    public static Cipher create(Context context, String account) throws Exception {
        return KeyStorage.decryptCipher(context, account);
    }
}
