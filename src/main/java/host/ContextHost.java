/*
 * A context handed to the listeners of a ContextRegistry.
 */
package host;

import android.content.Context;
import android.content.ContextWrapper;

public class ContextHost extends ContextWrapper {
    public ContextHost(Context base) {
        super(base);
    }
}
