/*
 * Forwards every click to the wrapped listener's a(). The clicked view is ignored.
 */
package app.autofill;

import android.view.View;

import cc.soft.mimaxia.AutofillActivity;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final P2.a_2 listener;

    public ClickListenerAdapter(P2.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        Object companion = AutofillActivity.Companion;
        listener.a();
    }
}
