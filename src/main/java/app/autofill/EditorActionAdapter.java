/*
 * Runs the wrapped action on any editor action and returns true. That marks the event as handled,
 * so the framework's default response for that action is not applied.
 */
package app.autofill;

import android.view.KeyEvent;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class EditorActionAdapter implements TextView.OnEditorActionListener {
    public final Function0 action;

    public EditorActionAdapter(Function0 action) {
        this.action = action;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        this.action.invoke();
        return true;
    }
}
