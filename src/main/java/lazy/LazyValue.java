/*
 * Computes its value from the producer on the first getValue and keeps it, null included.
 */
package lazy;

import functions.Producer;

public final class LazyValue {
    private final Producer producer;
    private boolean done;
    private Object value;

    public LazyValue(Producer producer) {
        this.producer = producer;
    }

    public synchronized Object getValue() {
        if (!done) {
            value = producer.produce();
            done = true;
        }
        return value;
    }
}
