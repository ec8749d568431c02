/*
 * After a biometric prompt for bioRead: opens the account's biometric entry with the
 * authenticated cipher and answers the channel with its text, or with "error".
 */
package app.capture;

import app.reply.ChannelResult;
import app.util.KeyStorage;

import cc.soft.mimaxia.MainActivity;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Function1 {
    public final ChannelResult result;
    public final MainActivity activity;
    public final String account;
    public final int kind;

    public CallbackAdapter(ChannelResult result, MainActivity activity, String account, int kind) {
        this.result = result;
        this.activity = activity;
        this.account = account;
        this.kind = kind;
    }

    @Override
    public Void invoke(Object cipher) {
        try {
            result.success(new String(KeyStorage.open((Cipher) cipher), StandardCharsets.UTF_8));
        } catch (Exception e) {
            result.error("error", e.getMessage(), null);
        }
        return null;
    }
}
