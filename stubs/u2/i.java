/*
 * Stand-in for Flutter's method channel over a binary messenger. b() sets the handler of calls;
 * invoke() sends a call as Dart would, and its reply comes to the given result: a success value,
 * an error, or not implemented. The codec kind is kept but nothing is encoded.
 */
package u2;

import app.channel.ChannelCallHandler;
import app.message.ChannelCall;
import app.reply.ChannelResult;

public final class i {
    public final l.n_2 messenger;
    public final String name;
    public final int codec;

    public i(l.n_2 messenger, String name, int codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void b(ChannelCallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall((ChannelCall) message, (ChannelResult) reply));
    }

    public void invoke(String method, Object arguments, ChannelResult result) {
        if (!messenger.send(name, new ChannelCall(method, arguments), result)) {
            result.notImplemented();
        }
    }
}
