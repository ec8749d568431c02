/*
 * Shows a biometric prompt for the given cipher, then opens the stored entry with the
 * authenticated cipher and hands on the resulting bytes, or reports an error.
 */
package app.biometric

import androidx.fragment.app.FragmentActivity
import app.util.BiometricPrompts
import app.util.KeyStorage
import androidx.biometric.BiometricPrompt
import javax.crypto.Cipher

/** Prompts with a decrypting cipher and hands on the decrypted biometric entry. */
object BiometricPrompter {
    @JvmStatic
    fun show(
        activity: FragmentActivity,
        title: String,
        cipher: Cipher,
        negative: String?,
        onSuccess: (ByteArray) -> Unit,
        onError: (Int, String?) -> Unit,
    ) {
        // If KeyStorage.open throws, onError gets ERROR_VENDOR and the exception's message; errors
        // from the prompt itself reach onError unchanged.
        BiometricPrompts.show(activity, title, cipher, negative, { authenticated: Cipher ->
            runCatching { KeyStorage.open(authenticated) }
                .onSuccess(onSuccess)
                .onFailure { onError(BiometricPrompt.ERROR_VENDOR, it.message) }
        }, onError)
    }
}
