/*
 * Answers the channel with a biometric prompt's error: its code as text, and its message.
 */
package app.biometric;

import app.reply.ChannelResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BiometricErrorCallback implements Function2 {
    public final ChannelResult result;
    public final int kind;

    public BiometricErrorCallback(ChannelResult result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object code, Object message) {
        result.error(String.valueOf(code), (String) message, null);
        return Unit.INSTANCE;
    }
}
