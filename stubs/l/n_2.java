/*
 * Stand-in for Flutter's binary messenger: a handler per channel name, and send, which hands a
 * message and the sender's reply object to the channel's handler.
 */
package l;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class n_2 {
    private final Map<String, BiConsumer<Object, Object>> handlers = new HashMap<>();

    public void setMessageHandler(String channel, BiConsumer<Object, Object> handler) {
        handlers.put(channel, handler);
    }

    /** Returns false when no handler listens on the channel. */
    public boolean send(String channel, Object message, Object reply) {
        BiConsumer<Object, Object> handler = handlers.get(channel);
        if (handler == null) {
            return false;
        }
        handler.accept(message, reply);
        return true;
    }
}
