package cc.soft.mimaxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.service.autofill.Dataset;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillId;
import android.view.autofill.AutofillManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.autofill.AutofillDisabledEditText;
import app.autofill.AutofillException;
import app.util.KeyStorage;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import keystore.StandInKeyStoreProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSigningInfo;

@RunWith(RobolectricTestRunner.class)
public class AutofillActivityTest {
    static final String MASTER = "correct horse";
    private final Application app = RuntimeEnvironment.getApplication();
    private final String dir = app.getFilesDir().getAbsolutePath();

    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int index = 0; index < pairs.length; index += 2) {
            map.put((String) pairs[index], pairs[index + 1]);
        }
        return map;
    }

    /** Creates a vault holding one login per title, for the service after it, and locks it. */
    private String createVault(String wrap, String... titlesAndServices) throws Exception {
        Map<String, Object> create = args("dir", dir, "password", MASTER);
        if (wrap != null) {
            create.put("wrap", wrap);
        }
        MxNative.invoke("create", create);
        String first = null;
        for (int index = 0; index < titlesAndServices.length; index += 2) {
            String title = titlesAndServices[index];
            String id = (String) MxNative.invoke("add", args("title", title, "username", title + "-user",
                    "password", title + "-pass", "kind", "login", "services", new JSONArray().put(titlesAndServices[index + 1])));
            first = first == null ? id : first;
        }
        MxNative.invoke("lock", new HashMap<>());
        return first;
    }

    /** Installs a package signed by the given certificate and returns its SHA-256 in hex. */
    static String installApp(String pkg, byte[] cert) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signingInfo = new SigningInfo();
        ShadowSigningInfo signing = Shadow.extract(info.signingInfo);
        signing.setSignatures(new Signature[]{new Signature(cert)});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(cert)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private ActivityController<AutofillActivity> start(String webDomain, String pkg) {
        Intent intent = new Intent(app, AutofillActivity.class)
                .putExtra("mx_username_id", new AutofillId(2)).putExtra("mx_password_id", new AutofillId(3))
                .putExtra("mx_web_domain", webDomain).putExtra("mx_package", pkg);
        return Robolectric.buildActivity(AutofillActivity.class, intent).setup();
    }

    static List<View> views(View root, List<View> into) {
        into.add(root);
        if (root instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) root).getChildCount(); index++) {
                views(((ViewGroup) root).getChildAt(index), into);
            }
        }
        return into;
    }

    static View withText(View root, String text) {
        for (View view : views(root, new ArrayList<>())) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The clickable row that shows the title. */
    static View row(View root, String title) {
        View view = withText(root, title);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static void settle(AutofillActivity activity) throws Exception {
        activity.getExecutor().submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void unlock(AutofillActivity activity, String password) throws Exception {
        submit(activity, password);
        settle(activity);
    }

    private static void submit(AutofillActivity activity, String password) {
        AutofillDisabledEditText field = null;
        for (View view : views(activity.rootLayout, new ArrayList<>())) {
            if (view instanceof AutofillDisabledEditText) {
                field = (AutofillDisabledEditText) view;
            }
        }
        field.setText(password);
        withText(activity.rootLayout, activity.getString(R.string.unlock)).performClick();
    }

    private static Dataset filled(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, Dataset.class);
    }

    /**
     * Robolectric's prompt session drops the crypto object, so the cipher that the app handed to
     * androidx's prompt is passed back to the session's callback as an authenticated result.
     */
    static void passBiometric(FragmentActivity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Object fragment = activity.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment");
        Object model = field(fragment, "mViewModel");
        Cipher cipher = ((androidx.biometric.BiometricPrompt.CryptoObject) field(model, "mCryptoObject")).getCipher();
        Object session = field(null, ShadowBiometricPrompt.class, "currentAuthenticateSession");
        ((android.hardware.biometrics.BiometricPrompt.AuthenticationCallback) field(session, "callback")).onAuthenticationSucceeded(
                new android.hardware.biometrics.BiometricPrompt.AuthenticationResult(
                        new android.hardware.biometrics.BiometricPrompt.CryptoObject(cipher), 2));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object field(Object target, String name) throws Exception {
        return field(target, target.getClass(), name);
    }

    private static Object field(Object target, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void withoutVaultTheScreenSaysSo() {
        AutofillActivity activity = start(null, "com.example.shop").get();
        assertEquals(activity.getString(R.string.autofill_no_vault), activity.subtitleView.getText().toString());
        assertNull(activity.getAccountId());
    }

    @Test
    public void unlockRejectsEmptyAndWrongPasswordsThenListsWebMatches() throws Exception {
        createVault(null, "Shop", "example.com", "Mail", "mail.example.org");
        AutofillActivity activity = start("shop.example.com", "com.android.chrome").get();
        unlock(activity, "");
        assertEquals("", activity.errorText.getText().toString());
        unlock(activity, "wrong");
        assertEquals(activity.getString(R.string.wrong_password), activity.errorText.getText().toString());
        unlock(activity, MASTER);
        assertNotNull(row(activity.rootLayout, "Shop"));
        assertNull(row(activity.rootLayout, "Mail"));
        assertNotNull(withText(activity.rootLayout, activity.getString(R.string.autofill_select_for, "shop.example.com")));
        withText(activity.rootLayout, activity.getString(R.string.all_entries_button, 2)).performClick();
        assertNotNull(withText(activity.rootLayout, activity.getString(R.string.autofill_no_service, "shop.example.com")));
        row(activity.rootLayout, "Mail").performClick();
        Dataset dataset = filled(activity);
        assertEquals("Mail-user", dataset.getFieldValues().get(0).getTextValue().toString());
        assertEquals("Mail-pass", dataset.getFieldValues().get(1).getTextValue().toString());
    }

    @Test
    public void cancelReturnsNoDataset() throws Exception {
        createVault(null, "Shop", "example.com");
        AutofillActivity activity = start("shop.example.com", "com.android.chrome").get();
        unlock(activity, MASTER);
        withText(activity.rootLayout, activity.getString(R.string.cancel)).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unboundAppIsBoundAfterTheUserTrustsIt() throws Exception {
        String cert = installApp("com.example.shop", new byte[]{4, 5, 6});
        String id = createVault(null, "Shop", "shop.example.com", "Mail", "mail.example.org");
        AutofillActivity activity = start(null, "com.example.shop").get();
        unlock(activity, MASTER);
        assertNotNull(withText(activity.rootLayout, activity.getString(R.string.autofill_select_for_app, "com.example.shop")));
        row(activity.rootLayout, "Shop").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        withText(dialog.getWindow().getDecorView(), activity.getString(R.string.autofill_bind_trust_yes)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Shop-pass", filled(activity).getFieldValues().get(1).getTextValue().toString());

        // The next request from that app lists the bound entry with its badge; trusting is not asked again.
        AutofillActivity next = start(null, "com.example.shop").get();
        unlock(next, MASTER);
        assertNotNull(withText(next.rootLayout, next.getString(R.string.platform_badge)));
        assertNull(row(next.rootLayout, "Mail"));
        row(next.rootLayout, "Shop").performClick();
        assertEquals("Shop-user", filled(next).getFieldValues().get(0).getTextValue().toString());
        MxNative.invoke("unlock", args("dir", dir, "password", MASTER));
        JSONArray bound = (JSONArray) MxNative.invoke("matching", args("service", "android:com.example.shop:" + cert));
        assertEquals(id, bound.getJSONObject(0).getString("id"));
    }

    @Test
    public void declinedTrustFillsWithoutBinding() throws Exception {
        String cert = installApp("com.example.shop", new byte[]{4, 5, 6});
        createVault(null, "Shop", "shop.example.com");
        AutofillActivity activity = start(null, "com.example.shop").get();
        unlock(activity, MASTER);
        row(activity.rootLayout, "Shop").performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.autofill_bind_trust_no)).performClick();
        assertEquals("Shop-user", filled(activity).getFieldValues().get(0).getTextValue().toString());
        MxNative.invoke("unlock", args("dir", dir, "password", MASTER));
        assertEquals(0, ((JSONArray) MxNative.invoke("matching", args("service", "android:com.example.shop:" + cert))).length());
    }

    @Test
    public void appWithoutAReadableCertificateIsStillAskedBeforeFilling() throws Exception {
        createVault(null, "Shop", "shop.example.com");
        AutofillActivity activity = start(null, "com.example.unknown").get();
        unlock(activity, MASTER);
        row(activity.rootLayout, "Shop").performClick();
        assertFalse(activity.isFinishing());
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.autofill_bind_trust_no)).performClick();
        assertEquals("Shop-user", filled(activity).getFieldValues().get(0).getTextValue().toString());
    }

    @Test
    public void closingTheScreenDuringAnUnlockLeavesTheVaultLocked() throws Exception {
        createVault(null, "Shop", "example.com");
        ActivityController<AutofillActivity> controller = start("shop.example.com", "com.android.chrome");
        AutofillActivity activity = controller.get();
        CountDownLatch slowUnlock = new CountDownLatch(1);
        activity.getExecutor().execute(() -> {
            try {
                slowUnlock.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        submit(activity, MASTER);
        controller.pause().stop().destroy();
        slowUnlock.countDown();
        assertTrue(activity.getExecutor().awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertThrows(AutofillException.class, () -> MxNative.invoke("list", new HashMap<>()));
    }

    @Test
    public void appSignedByAnotherCertificateShowsTheMismatchWarning() throws Exception {
        installApp("com.example.shop", new byte[]{9, 9, 9});
        String id = createVault(null, "Shop", "shop.example.com");
        MxNative.invoke("unlock", args("dir", dir, "password", MASTER));
        MxNative.invoke("android_bind", args("id", id, "package", "com.example.shop", "cert", "00".repeat(32)));
        MxNative.invoke("lock", new HashMap<>());
        AutofillActivity activity = start(null, "com.example.shop").get();
        unlock(activity, MASTER);
        assertNotNull(withText(activity.rootLayout, activity.getString(R.string.autofill_mismatch_title)));
        assertNotNull(withText(activity.rootLayout, activity.getString(R.string.autofill_mismatch_body, "com.example.shop")));
        assertNull(withText(activity.rootLayout, activity.getString(R.string.platform_badge)));
    }

    @Test
    public void biometricUnlockOpensTheVaultWithTheStoredWrap() throws Exception {
        StandInKeyStoreProvider.install();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(15);
        byte[] wrap = "wrap-secret".getBytes(StandardCharsets.UTF_8);
        createVault(Base64.encodeToString(wrap, Base64.NO_WRAP), "Shop", "example.com");
        String account = new JSONObject(MxNative.invoke("probe", args("dir", dir)).toString()).getString("account_id");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, KeyStorage.getOrCreateKey("mimaxia_bio_v1", true));
        KeyStorage.seal(cipher, wrap, KeyStorage.bioEntry(app, account));

        AutofillActivity activity = start("shop.example.com", "com.android.chrome").get();
        assertNotNull(withText(activity.rootLayout, activity.getString(R.string.bio_unlock)));
        passBiometric(activity);
        settle(activity);
        assertNotNull(row(activity.rootLayout, "Shop"));
    }
}
