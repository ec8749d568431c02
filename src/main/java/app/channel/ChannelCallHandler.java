/*
 * Receives each platform channel call together with the result that answers it.
 */
package app.channel;

import app.message.ChannelCall;
import app.reply.ChannelResult;

public interface ChannelCallHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
