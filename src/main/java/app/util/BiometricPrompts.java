/*
 * Shows androidx's biometric prompt for a strong biometric with the given cipher; on success the
 * authenticated cipher goes to onSuccess, on an error its code and text go to onError.
 */
package app.util;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import javax.crypto.Cipher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BiometricPrompts {
    public static void show(FragmentActivity activity, String title, Cipher cipher, String negative,
                            Function1<? super Cipher, ?> onSuccess, Function2<? super Integer, ? super String, ?> onError) {
        // Callbacks run on the activity's main executor, so onSuccess and onError run on the main
        // thread.
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // The authenticated cipher comes back through the crypto object that authenticate
                // was given below.
                onSuccess.invoke(result.getCryptoObject().getCipher());
            }

            @Override
            public void onAuthenticationError(int code, CharSequence message) {
                // The code is boxed to Integer for the Kotlin Function2. A user cancel and the
                // negative button also arrive here as error codes.
                onError.invoke(code, message.toString());
            }
        });
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(negative != null ? negative : activity.getString(cc.soft.mimaxia.R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
        // The cipher must already be initialized before it is passed here as the CryptoObject.
        prompt.authenticate(info, new BiometricPrompt.CryptoObject(cipher));
    }
}
