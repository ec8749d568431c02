/*
 * With autofill type 0 (View.AUTOFILL_TYPE_NONE), the autofill framework does not treat this field
 * as fillable.
 */
package app.autofill;

import android.content.Context;
import android.widget.EditText;

public final class AutofillDisabledEditText extends EditText {
    // Override to always return 0.
    @Override public int getAutofillType() {
        return 0;
    }
    public AutofillDisabledEditText(Context context) {
        super(context);
    }
}
