package app.autofill;

import cc.soft.mimaxia.AutofillActivity;

public final class ActivityRunnable implements Runnable {
    public final int type;
    public final AutofillActivity activity;
    public final Object arg;

    public ActivityRunnable(AutofillActivity activity, Object arg, int type) {
        this.type = type;
        this.activity = activity;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                this.activity.onResult(this.arg);
                return;
            }
            default: {
                this.activity.onResult(this.arg);
                return;
            }
        }
    }
}
