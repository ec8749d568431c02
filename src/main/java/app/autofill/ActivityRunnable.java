package app.autofill;

import cc.soft.mimaxia.AutofillActivity;

public final class ActivityRunnable implements Runnable {
    public final int type;
    public final AutofillActivity activity;
    public final Object arg;

    public ActivityRunnable(AutofillActivity activityRunnable, Object obj, int i) {
        this.type = i;
        this.activity = activityRunnable;
        this.arg = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                int i = AutofillActivity.COLOR_PRIMARY;
                this.activity.onResult(this.arg);
                return;
            }
            default: {
                int i = AutofillActivity.COLOR_PRIMARY;
                this.activity.onResult(this.arg);
                return;
            }
        }
    }
}
