/*
 * Android autofill service that, for another app's fill request, walks every window's view tree to
 * find a password field, a username field and the page's web domain, then offers one locked
 * dataset. Choosing that dataset launches AutofillActivity through a PendingIntent carrying the
 * field ids, the domain and the requesting package, and that activity supplies the real values.
 * The web domain is passed on only when the requesting package is listed in TrustedBrowsers and
 * its current signing certificate digest is in that package's allowed set. Save requests are
 * acknowledged without storing anything.
 */
package cc.soft.mimaxia;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.CancellationSignal;
import android.service.autofill.AutofillService;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.widget.RemoteViews;

import app.autofill.AppLabels;
import app.autofill.FormCredentials;
import app.autofill.JoinTransform;
import app.autofill.TrustedBrowsers;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MimaxiaAutofillService extends AutofillService {
    /**
     * Depth-first walk that appends each visible text-type field with an autofill id to the list
     * in tree order, filling the shared credentials object as it goes: the first accepted web
     * domain, the first password field, and a username only when a keyword field comes before any
     * password field. Children are visited whether or not the node itself matched.
     */
    public static void scanNode(AssistStructure.ViewNode viewNode, FormCredentials formCredentials, ArrayList arrayList) {
        String webDomain = viewNode.getWebDomain();
        if (webDomain != null) {
            // The first web domain found wins; later ones, and any that isBlank rejects, are
            // dropped.
            if (StringsKt.isBlank(webDomain) || formCredentials.webDomain != null) {
                webDomain = null;
            }
            if (webDomain != null) {
                formCredentials.webDomain = webDomain;
            }
        }
        // Autofill type 1 is text and visibility 0 is VISIBLE, so hidden fields and non-text
        // controls are never collected or classified, though their children still are.
        if (viewNode.getAutofillType() == View.AUTOFILL_TYPE_TEXT && viewNode.getAutofillId() != null && viewNode.getVisibility() == View.VISIBLE) {
            arrayList.add(viewNode);
            boolean isPassword = false;
            String[] hints = viewNode.getAutofillHints();
            if (hints != null) {
                for (String str : hints) {
                    if (StringsKt.contains(str, "password", true)) {
                        isPassword = true;
                    }
                }
            }
            if (!isPassword) {
                int inputType = viewNode.getInputType();
                // 15 and 4080 are the InputType class and variation masks; for example inputType
                // 129 splits into class 1 (text) and variation 128 (text password), so it counts
                // as a password field.
                int inputClass = inputType & InputType.TYPE_MASK_CLASS;
                int variation = inputType & InputType.TYPE_MASK_VARIATION;
                // Text class with variation 128, 224 or 144 (password, web password, visible
                // password), or number class 2 with variation 16 (number password), takes the else
                // branch; anything else falls back to looking for a type="password" HTML
                // attribute.
                if ((inputClass != InputType.TYPE_CLASS_TEXT || (variation != InputType.TYPE_TEXT_VARIATION_PASSWORD
                        && variation != InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD && variation != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD))
                        && (inputClass != InputType.TYPE_CLASS_NUMBER || variation != InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
                    ViewStructure.HtmlInfo htmlInfo = viewNode.getHtmlInfo();
                    List<Pair<String, String>> attributes = htmlInfo != null ? htmlInfo.getAttributes() : null;
                    if (attributes != null && !attributes.isEmpty()) {
                        Iterator<Pair<String, String>> it = attributes.iterator();
                        while (it.hasNext()) {
                            Pair<String, String> next = it.next();
                            if (Intrinsics.areEqual(next.first, "type") && Intrinsics.areEqual(next.second, "password")) {
                                isPassword = true;
                                break;
                            }
                        }
                    }
                } else {
                    isPassword = true;
                }
            }
            // Only the first password field is kept; a second one, such as a confirmation box,
            // drops to the keyword check below instead.
            if (isPassword && formCredentials.password == null) {
                formCredentials.password = viewNode.getAutofillId();
            } else {
                // Look for username-like words in the field's id, hint, HTML attributes and autofill hints
                ViewStructure.HtmlInfo htmlInfo = viewNode.getHtmlInfo();
                List<Pair<String, String>> attributes = htmlInfo != null ? htmlInfo.getAttributes() : null;
                String attributeText = attributes != null ? CollectionsKt.joinToString(attributes, " ", "", "", -1, "...", new JoinTransform(10)) : "";
                String idEntry = viewNode.getIdEntry();
                CharSequence hint = viewNode.getHint();
                String hintText = hint != null ? hint.toString() : null;
                String[] autofillHints = viewNode.getAutofillHints();
                // Id entry, hint, flattened attributes and joined autofill hints become one
                // space-separated string, lowercased with Locale.ROOT so matching does not depend
                // on the device language.
                String descriptor = CollectionsKt.joinToString(CollectionsKt.listOf(new String[]{idEntry, hintText, attributeText, autofillHints != null ? ArraysKt.joinToString(autofillHints, " ", "", "", -1, "...", null) : null}), " ", "", "", -1, "...", new JoinTransform(11)).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(descriptor, "toLowerCase(...)");
                // Six English keywords plus five non-ASCII ones; a field is username-like when any
                // one of them occurs in the descriptor.
                List keywords = CollectionsKt.listOf(new String[]{"user", "email", "login", "account", "phone", "mobile", "\u8d26\u53f7", "\u5e10\u53f7", "\u7528\u6237", "\u90ae\u7bb1", "\u624b\u673a"});
                if (!keywords.isEmpty()) {
                    Iterator it = keywords.iterator();
                    while (it.hasNext()) {
                        if (StringsKt.contains(descriptor, (String) it.next(), false)) {
                            // A username is taken only while no password has been seen, so the
                            // first keyword field before the password wins and one placed after it
                            // never becomes the username.
                            if (formCredentials.username == null && formCredentials.password == null) {
                                formCredentials.username = viewNode.getAutofillId();
                            }
                            break;
                        }
                    }
                }
            }
        }
        int childCount = viewNode.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            AssistStructure.ViewNode childAt = viewNode.getChildAt(childIndex);
            Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
            scanNode(childAt, formCredentials, arrayList);
        }
    }

    /**
     * Answers null whenever nothing should be offered, otherwise a single authentication-locked
     * dataset covering the found fields; any throwable from the body is rethrown unchanged through
     * sneakyThrow.
     */
    @Override
    public final void onFillRequest(FillRequest fillRequest, CancellationSignal cancellationSignal, FillCallback fillCallback) {
        try {
            Intrinsics.checkNotNullParameter(fillRequest, "request");
            Intrinsics.checkNotNullParameter(cancellationSignal, "cancel");
            Intrinsics.checkNotNullParameter(fillCallback, "callback");
            List<FillContext> fillContexts = fillRequest.getFillContexts();
            Intrinsics.checkNotNullExpressionValue(fillContexts, "getFillContexts(...)");
            // The last fill context is the most recent snapshot of the screen, so only that one is
            // scanned; an empty list gives no structure and a null response.
            FillContext fillContext = fillContexts.isEmpty() ? null : fillContexts.get(fillContexts.size() - 1);
            AssistStructure structure = fillContext != null ? fillContext.getStructure() : null;
            if (structure == null) {
                fillCallback.onSuccess(null);
                return;
            }
            String packageName = structure.getActivityComponent().getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
            // Requests coming from this app's own screens get no suggestions.
            if (packageName.equals(getPackageName())) {
                fillCallback.onSuccess(null);
                return;
            }
            FormCredentials formCredentials = new FormCredentials();
            ArrayList arrayList = new ArrayList();
            // All windows share one credentials object and one field list, so list order runs
            // across windows in index order.
            int windowNodeCount = structure.getWindowNodeCount();
            for (int i = 0; i < windowNodeCount; i++) {
                AssistStructure.ViewNode rootViewNode = structure.getWindowNodeAt(i).getRootViewNode();
                Intrinsics.checkNotNullExpressionValue(rootViewNode, "getRootViewNode(...)");
                scanNode(rootViewNode, formCredentials, arrayList);
            }
            // Fallback when no keyword field preceded the password: take the collected field just
            // before it. With fields [email, password] the password is at index 1 and index 0
            // becomes the username; at index 0, or not found (-1), nothing is set.
            if (formCredentials.username == null && formCredentials.password != null) {
                Iterator it = arrayList.iterator();
                int passwordIndex = -1;
                int index = 0;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (Intrinsics.areEqual(((AssistStructure.ViewNode) it.next()).getAutofillId(), formCredentials.password)) {
                        passwordIndex = index;
                        break;
                    }
                    index++;
                }
                if (passwordIndex > 0) {
                    formCredentials.username = ((AssistStructure.ViewNode) arrayList.get(passwordIndex - 1)).getAutofillId();
                }
            }
            if (formCredentials.webDomain != null) {
                // The web domain is only kept for known browsers whose signing certificate matches
                Map trusted = TrustedBrowsers.signatures;
                // Starts false, so an unlisted package, a null SigningInfo, no certificate set or
                // a digest failing the pattern all leave the domain dropped.
                boolean verified = false;
                if (trusted.containsKey(packageName)) {
                    try {
                        // GET_SIGNING_CERTIFICATES is the flag that fills signingInfo.
                        SigningInfo signingInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                        if (signingInfo != null) {
                            Signature[] signers;
                            // With several signers the current APK signers are read; with one
                            // signer the rotation history is read, whose last entry is the current
                            // certificate.
                            if (signingInfo.hasMultipleSigners()) {
                                signers = signingInfo.getApkContentsSigners();
                            } else {
                                signers = signingInfo.getSigningCertificateHistory();
                            }
                            boolean hasMultipleSigners = signingInfo.hasMultipleSigners();
                            if (signers == null) {
                                signers = new Signature[0];
                            }
                            ArrayList digests = new ArrayList(signers.length);
                            for (Signature signature : signers) {
                                // Each certificate becomes a lowercase hex SHA-256 string, two
                                // characters per byte, 64 in all.
                                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                                StringBuilder hex = new StringBuilder();
                                for (byte b : digest) {
                                    hex.append(String.format("%02x", b));
                                }
                                digests.add(hex.toString());
                            }
                            Set certificates = (Set) trusted.get(packageName);
                            if (certificates != null) {
                                // Only a single-signer package can pass: with multiple signers or
                                // no digests current is null and verification stays false. Only
                                // the last history entry is compared, so a rotated-out older
                                // certificate does not match.
                                String current = hasMultipleSigners || digests.isEmpty() ? null : (String) digests.get(digests.size() - 1);
                                if (current != null && AppLabels.DIGEST_PATTERN.matches(current)) {
                                    verified = certificates.contains(current);
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // A package that cannot be found counts as unverified; other exceptions
                        // reach the outer catch.
                        verified = false;
                    }
                }
                if (!verified) {
                    // Dropping the domain gives the dataset the generic label and sends a null
                    // domain extra to AutofillActivity.
                    formCredentials.webDomain = null;
                }
            }
            List ids = ArraysKt.filterNotNull(new AutofillId[]{formCredentials.username, formCredentials.password});
            if (formCredentials.password != null && !ids.isEmpty()) {
                Intent intent = new Intent(this, AutofillActivity.class);
                intent.putExtra("mx_username_id", formCredentials.username);
                intent.putExtra("mx_password_id", formCredentials.password);
                intent.putExtra("mx_web_domain", formCredentials.webDomain);
                intent.putExtra("mx_package", packageName);
                // The fill request id is the request code, keeping intents for different requests
                // distinct; FLAG_CANCEL_CURRENT with FLAG_MUTABLE, replacing any
                // older intent for that id and letting the system add its autofill extras.
                IntentSender intentSender = PendingIntent.getActivity(this, fillRequest.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE).getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");
                String str = formCredentials.webDomain;
                // A verified domain is formatted into the label; otherwise the plain label is
                // used.
                String string = str != null ? getString(R.string.fill_label_domain, str) : null;
                if (string == null) {
                    string = getString(R.string.fill_label);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                }
                RemoteViews remoteViews = new RemoteViews(getPackageName(), android.R.layout.simple_list_item_1);
                remoteViews.setTextViewText(android.R.id.text1, string);
                Dataset.Builder builder = new Dataset.Builder(remoteViews);
                Iterator it = ids.iterator();
                while (it.hasNext()) {
                    // Values are null because the dataset is locked: choosing it fires the
                    // authentication intent set below, and AutofillActivity provides the real
                    // values.
                    builder.setValue((AutofillId) it.next(), null);
                }
                builder.setAuthentication(intentSender);
                fillCallback.onSuccess(new FillResponse.Builder().addDataset(builder.build()).build());
                return;
            }
            fillCallback.onSuccess(null);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Acknowledges every save request without reading or storing its data.
     */
    @Override
    public final void onSaveRequest(SaveRequest saveRequest, SaveCallback saveCallback) {
        Intrinsics.checkNotNullParameter(saveRequest, "request");
        Intrinsics.checkNotNullParameter(saveCallback, "callback");
        saveCallback.onSuccess();
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast cannot fail at run time; the declared RuntimeException return only
        // lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
