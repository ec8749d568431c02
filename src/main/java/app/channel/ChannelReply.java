package app.channel;

/** Receives the reply to a message sent on a channel. */
public interface ChannelReply {
    void reply(Object reply);
}
