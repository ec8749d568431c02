/*
 * After a biometric prompt for bioWrite: seals the value with the authenticated cipher into the
 * account's biometric entry and answers the channel.
 */
package app.scan;

import app.reply.ChannelResult;
import app.util.KeyStorage;

import cc.soft.mimaxia.MainActivity;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The kind field is stored but invoke never reads it.
 */
public final class AccountCallback implements Function1 {
    public final MainActivity activity;
    public final String account;
    public final String value;
    public final ChannelResult result;
    public final int kind;

    public AccountCallback(MainActivity activity, String account, String value, ChannelResult result, int kind) {
        this.activity = activity;
        this.account = account;
        this.value = value;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cipher) {
        try {
            // The value is encoded as UTF-8, which matches CallbackAdapter decoding the opened
            // bytes as UTF-8. It is sealed with the prompt's authenticated cipher into the entry
            // that KeyStorage.bioEntry names for this activity and account.
            KeyStorage.seal((Cipher) cipher, value.getBytes(StandardCharsets.UTF_8), KeyStorage.bioEntry(activity, account));
            // Success carries null, so the caller learns only that the write finished.
            result.success(null);
        } catch (Exception e) {
            // Any exception from encoding or sealing, including one from a null value, becomes
            // error code "error" with the exception's message.
            result.error("error", e.getMessage(), null);
        }
        return Unit.INSTANCE;
    }
}
