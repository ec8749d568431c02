package app.autofill;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.soft.mimaxia.AutofillActivity;
import cc.soft.mimaxia.R;

import handlers.DialogActionHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppTrustDialogListener implements View.OnClickListener {
    public final AutofillActivity activity;
    public final MatchMode mode;
    public final Set trustedPackages;
    public final String packageName;
    public final String detail;

    public AppTrustDialogListener(AutofillActivity activity, MatchMode mode, Set set, String packageName, String detail) {
        this.activity = activity;
        this.mode = mode;
        this.trustedPackages = set;
        this.packageName = packageName;
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        final AutofillActivity self = this.activity;
        final Lazy appLabel = self.appLabel;
        final String certificateHash = (String) self.signingFingerprint.getValue();
            boolean trusted = this.trustedPackages.contains(this.packageName);
            if (this.mode == MatchMode.APP_ALL && !trusted) {
                Intrinsics.checkNotNull(this.packageName);
                final Dialog dialog = new Dialog(self);
                LinearLayout dialogContent = new LinearLayout(self);
                dialogContent.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                dialogContent.setOrientation(LinearLayout.VERTICAL);
                dialogContent.setPadding(self.dp(16), self.dp(16), self.dp(16), self.dp(20));
                GradientDrawable dialogBg = new GradientDrawable();
                final float dp = self.dp(16);
                dialogBg.setCornerRadii(new float[]{dp, dp, dp, dp, 0f, 0f, 0f, 0f});
                dialogBg.setColor(Color.WHITE);
                dialogContent.setBackground(dialogBg);
                final String titleText = self.getString(R.string.autofill_bind_title, new Object[]{appLabel.getValue()});
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
                final TextView title = self.createTextView(titleText, 17f, AutofillActivity.COLOR_TEXT, true);
                title.setPadding(0, 0, 0, self.dp(10));
                dialogContent.addView(title);
                final LinearLayout appInfo = new LinearLayout(self);
                appInfo.setOrientation(LinearLayout.VERTICAL);
                appInfo.setPadding(self.dp(12), self.dp(10), self.dp(12), self.dp(10));
                GradientDrawable infoBg = new GradientDrawable();
                infoBg.setCornerRadius(self.dp(10));
                infoBg.setColor(AutofillActivity.COLOR_BACKGROUND);
                appInfo.setBackground(infoBg);
                LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                infoParams.bottomMargin = self.dp(10);
                appInfo.setLayoutParams(infoParams);
                appInfo.addView(self.createTextView((String) appLabel.getValue(), 14f, AutofillActivity.COLOR_TEXT, true));
                if (!Intrinsics.areEqual((String) appLabel.getValue(), self.callerPackage)) {
                    final TextView nick = self.createTextView(self.callerPackage, 12f, AutofillActivity.COLOR_MUTED, false);
                    nick.setTypeface(Typeface.MONOSPACE);
                    appInfo.addView(nick);
                }
                String fingerprint;
                if (certificateHash == null || !AppLabels.DIGEST_PATTERN.matches(certificateHash)) {
                    fingerprint = "";
                }
                else {
                    final String upperCase = certificateHash.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                    // Split the hash into two-character groups.
                    int length = upperCase.length();
                    ArrayList pairs = new ArrayList<>(length / 2 + (length % 2 == 0 ? 0 : 1));
                    int next;
                    for (int index = 0; index >= 0 && index < length; index = next) {
                        next = index + 2;
                        CharSequence pair = upperCase.subSequence(index, next >= 0 && next <= length ? next : length);
                        Intrinsics.checkNotNullParameter(pair, "");
                        pairs.add(pair.toString());
                    }
                    // Show the first three and the last two groups only.
                    List head;
                    if (3 < pairs.size()) {
                        ArrayList firstThree = new ArrayList<>(3);
                        int size = pairs.size();
                        int count = 0;
                        int i = 0;
                        while (i < size) {
                            Object pair = pairs.get(i);
                            i++;
                            firstThree.add(pair);
                            if (++count == 3) {
                                break;
                            }
                        }
                        head = Collections.unmodifiableList(firstThree);
                    }
                    else {
                        head = CollectionsKt.toList(pairs);
                    }
                    List headWithSeparator = CollectionsKt.plus(head, "");
                    int size = pairs.size();
                    List tail;
                    if (2 >= size) {
                        tail = CollectionsKt.toList(pairs);
                    }
                    else {
                        ArrayList lastTwo = new ArrayList<>(2);
                        for (int i = size - 2; i < size; i++) {
                            lastTwo.add(pairs.get(i));
                        }
                        tail = lastTwo;
                    }
                    fingerprint = CollectionsKt.joinToString(CollectionsKt.plus(headWithSeparator, tail), ":", "", "", -1, "...", null);
                }
                String fingerprintText = self.getString(R.string.autofill_bind_cert, new Object[]{fingerprint});
                Intrinsics.checkNotNullExpressionValue(fingerprintText, "getString(...)");
                TextView fp = self.createTextView(fingerprintText, 12f, AutofillActivity.COLOR_MUTED, false);
                fp.setTypeface(Typeface.MONOSPACE);
                appInfo.addView(fp);
                dialogContent.addView(appInfo);
                final String detailText = self.getString(R.string.autofill_bind_body, new Object[]{this.detail});
                Intrinsics.checkNotNullExpressionValue(detailText, "getString(...)");
                dialogContent.addView(self.createTextView(detailText, 13f, AutofillActivity.COLOR_MUTED, false));
                final String primaryLabel = self.getString(R.string.autofill_bind_trust_yes);
                Intrinsics.checkNotNullExpressionValue(primaryLabel, "getString(...)");
                dialogContent.addView(self.createButton(primaryLabel, true, new MultiFactory(dialog, dialogContent, self, this.packageName, certificateHash)));
                final String secondaryLabel = self.getString(R.string.autofill_bind_trust_no);
                Intrinsics.checkNotNullExpressionValue(secondaryLabel, "getString(...)");
                dialogContent.addView(self.createButton(secondaryLabel, false, new DialogActionHandler(dialog, self, this.packageName, 1)));
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(dialogContent);
                final Window window = dialog.getWindow();
                if (window != null) {
                    window.getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                dialog.show();
                return;
            }
        Intrinsics.checkNotNull(this.packageName);
        this.activity.fillCredentials(this.packageName);
    }
}
