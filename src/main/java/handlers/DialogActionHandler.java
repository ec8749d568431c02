/*
 * The trust dialog's second button: closes the dialog and fills the chosen entry once, without
 * binding the app to it.
 */
package handlers;

import android.app.Dialog;

import cc.soft.mimaxia.AutofillActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionHandler implements Function0 {
    public final Dialog dialog;
    public final AutofillActivity activity;
    public final String entryId;
    public final int kind;

    public DialogActionHandler(Dialog dialog, AutofillActivity activity, String entryId, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.entryId = entryId;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        dialog.dismiss();
        activity.fillCredentials(entryId);
        return Unit.INSTANCE;
    }
}
