/*
 * Forwards every click to the wrapped listener's invoke(). The clicked view is ignored.
 */
package app.autofill;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final Function0 listener;

    public ClickListenerAdapter(Function0 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        listener.invoke();
    }
}
