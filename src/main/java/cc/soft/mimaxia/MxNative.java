/*
 * Bridge to the mimaxia_ffi native library, loaded once when the class initializes. invoke packs a
 * method name under "m" plus the given arguments into one JSON object, hands its text to the
 * native call, and turns a response holding "err" into an AutofillException carrying the
 * response's "code" and error text, otherwise returning the value under "ok". describeError turns
 * such exceptions, or any other throwable, into a message for the user.
 */
package cc.soft.mimaxia;

import android.content.Context;
import android.icu.util.ULocale;

import app.autofill.AutofillException;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class MxNative {
    public static final Map ERROR_CODES;
    public static final Set NON_RETRYABLE_CODES;

    static {
        System.loadLibrary("mimaxia_ffi");
        // Maps each native error code to a string resource id; codes absent here skip localization
        // and fall back to the throwable's own message.
        ERROR_CODES = MapsKt.mapOf(new Pair("wrong_credentials", R.string.wrong_password), new Pair("decrypt", R.string.err_decrypt), new Pair("bad_signature", R.string.err_bad_signature), new Pair("rollback", R.string.err_rollback), new Pair("format", R.string.err_format), new Pair("invalid", R.string.err_invalid), new Pair("locked", R.string.err_locked), new Pair("no_account", R.string.vault_no_account), new Pair("has_account", R.string.err_has_account), new Pair("bio_off", R.string.err_bio_off), new Pair("bio_stale", R.string.err_bio_stale), new Pair("not_found", R.string.vault_entry_not_found), new Pair("no_totp", R.string.err_no_totp), new Pair("rng", R.string.err_rng), new Pair("panic", R.string.error_unknown));
        NON_RETRYABLE_CODES = ArraysKt.toSet(new String[]{"locked", "no_account", "has_account", "bio_off", "bio_stale", "not_found", "no_totp"});
    }

    public static String describeError(Context context, Throwable th) {
        AutofillException autofillException;
        Intrinsics.checkNotNullParameter(context, "ctx");
        if (th instanceof AutofillException) {
            autofillException = (AutofillException) th;
        } else {
            autofillException = null;
        }
        Integer num = autofillException != null ? (Integer) ERROR_CODES.get(autofillException.errorCode) : null;
        if (autofillException != null && num != null) {
            String string = autofillException.errorCode;
            // addLikelySubtags fills in the script, so a zh-TW locale becomes zh_Hant_TW and
            // counts as traditional, while zh-CN becomes zh_Hans_CN.
            ULocale locale = ULocale.addLikelySubtags(ULocale.forLocale(context.getResources().getConfiguration().getLocales().get(0)));
            // Simplified Chinese locale
            boolean simplifiedChinese = Intrinsics.areEqual(locale.getLanguage(), "zh") && !Intrinsics.areEqual(locale.getScript(), "Hant");
            // The native message is shown as-is only in Simplified Chinese and only for codes
            // other than wrong_credentials and those in NON_RETRYABLE_CODES; every other known
            // code uses its string resource.
            if (!Intrinsics.areEqual(string, "wrong_credentials") && !NON_RETRYABLE_CODES.contains(string) && simplifiedChinese) {
                String message = autofillException.getMessage();
                if (message == null) {
                    String text = context.getString(num.intValue());
                    Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                    return text;
                }
                return message;
            }
            String text = context.getString(num.intValue());
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            return text;
        }
        String message = th.getMessage();
        if (message == null) {
            // Without a message, the same resource id as the panic code is used.
            String text = context.getString(R.string.error_unknown);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            return text;
        }
        return message;
    }

    /** The calling app's signing-certificate digest, as the autofill screen computes it once. */
    public static String certSha256Hex(AutofillActivity activity) {
        return (String) activity.signingFingerprint.getValue();
    }

    public static Object invoke(String m, Map<String, Object> args) throws AutofillException, JSONException {
        Intrinsics.checkNotNullParameter(args, "args");
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("m", m);
        for (Map.Entry entry : args.entrySet()) {
            jSONObject.put((String) entry.getKey(), entry.getValue());
        }
        String request = jSONObject.toString();
        Intrinsics.checkNotNullExpressionValue(request, "toString(...)");
        String resp = call(request);
        JSONObject jsonResp = new JSONObject(resp);
        if (jsonResp.has("err")) {
            // optString yields an empty string when code is absent, while getString on err cannot
            // fail because has was just checked.
            String optString = jsonResp.optString("code");
            Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
            String string = jsonResp.getString("err");
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            throw new AutofillException(optString, string);
        }
        // opt returns null when ok is absent.
        return jsonResp.opt("ok");
    }

    public static final native String call(String req);
}
