/*
 * Forwards every click to the wrapped listener's invoke(). The clicked view is ignored.
 */
package app.autofill;

import android.view.View;

import cc.soft.mimaxia.AutofillActivity;

import kotlin.jvm.functions.Function0;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final Function0 listener;

    public ClickListenerAdapter(Function0 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        Object companion = AutofillActivity.Companion;
        listener.invoke();
    }
}
