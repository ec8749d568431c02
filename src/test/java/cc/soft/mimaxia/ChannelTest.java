/*
 * Robolectric tests that drive the activity's "mimaxia/android" method channel from Java, with no
 * Dart side: start builds a fresh activity before each test, call sends one method with its
 * arguments through the engine's messenger, and a Reply records the answer. The tests check
 * autofill state and settings, per-account secure storage, biometric state, the write, read and
 * delete cycle of a biometric entry, and unknown methods. Biometric calls answer only after the
 * prompt is passed, so those tests hold the Reply and check it after
 * AutofillActivityTest.passBiometric.
 */
package cc.soft.mimaxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;

import app.reply.ChannelResult;
import app.util.KeyStorage;

import keystore.StandInKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * Rebuilt by start for every test, so channel calls in one test never see another test's
     * activity.
     */
    private MainActivity activity;

    /** Records the one answer to a call: "ok", an error code, or "notImplemented". */
    static final class Reply implements ChannelResult {
        String kind;
        Object value;

        @Override
        public void success(Object result) {
            kind = "ok";
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            // The message and details are dropped, so tests can compare only the code.
            kind = code;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }
    }

    @Before
    public void start() {
        // Has to run before the activity is built; install adds the provider only when no
        // "AndroidKeyStore" provider is registered, so calling it before every test registers it
        // once.
        StandInKeyStoreProvider.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Reply call(String method, Object... pairs) {
        Reply reply = new Reply();
        // pairs alternate key and value, for example ("account", "a", "value", "x"), and
        // AutofillActivityTest.args turns them into the argument map; the Reply is returned as
        // soon as invoke returns, so an answer that comes later, such as after a biometric prompt,
        // fills it in afterwards.
        new u2.i((l.n_2) activity.getEngine().c.X, "mimaxia/android", 1).invoke(method, AutofillActivityTest.args(pairs), reply);
        return reply;
    }

    @Test
    public void autofillStateAndSettings() {
        // The test expects success with false, meaning this app is not the chosen autofill
        // service.
        Reply enabled = call("autofillEnabled");
        assertEquals("ok", enabled.kind);
        assertEquals(false, enabled.value);
        assertEquals("ok", call("openAutofillSettings").kind);
        // openAutofillSettings must start the system screen for picking an autofill service, with
        // this app's package URI as its data.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.REQUEST_SET_AUTOFILL_SERVICE", started.getAction());
        assertEquals("package:cc.soft.mimaxia", started.getDataString());
    }

    @Test
    public void secureStorageKeepsAValuePerAccount() {
        // An account with nothing written reads as success with null, not as an error.
        assertNull(call("skRead", "account", "a").value);
        assertEquals("ok", call("skWrite", "account", "a", "value", "vault key").kind);
        assertEquals("vault key", call("skRead", "account", "a").value);
        // Values are kept per account: writing for "a" leaves "b" empty.
        assertNull(call("skRead", "account", "b").value);
    }

    @Test
    public void biometricStateFollowsTheDevice() {
        // The shadow decides what the BiometricManager reports, so bioState can be checked with
        // and without biometrics.
        ShadowBiometricManager biometrics = Shadow.extract(activity.getSystemService(BiometricManager.class));
        biometrics.setCanAuthenticate(false);
        assertEquals("unsupported", call("bioState").value);
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(15);
        assertEquals("available", call("bioState").value);
    }

    @Test
    public void biometricEntryIsWrittenReadAndDeleted() throws Exception {
        Reply written = call("bioWrite", "account", "a", "value", "wrap", "title", "Save");
        // The write answers only after the prompt passes, which is why kind is checked on the next
        // line and not before.
        AutofillActivityTest.passBiometric(activity);
        assertEquals("ok", written.kind);
        // A successful write leaves the entry file for the account on disk.
        assertTrue(KeyStorage.bioEntry(activity, "a").exists());

        Reply read = call("bioRead", "account", "a");
        AutofillActivityTest.passBiometric(activity);
        assertEquals("ok", read.kind);
        assertEquals("wrap", read.value);

        // Deleting needs no prompt and removes the entry file.
        assertEquals("ok", call("bioDelete", "account", "a").kind);
        assertFalse(KeyStorage.bioEntry(activity, "a").exists());
        // With no entry file, bioRead answers "error" at once, before any prompt.
        assertEquals("error", call("bioRead", "account", "a").kind);
        // A 16-byte zero-filled file in place of the entry makes bioRead answer "invalidated"
        // rather than "error", again without a prompt.
        java.nio.file.Files.write(KeyStorage.bioEntry(activity, "a").toPath(), new byte[16]);
        assertEquals("invalidated", call("bioRead", "account", "a").kind);
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        assertEquals("notImplemented", call("format").kind);
        // A null method name also answers notImplemented instead of throwing.
        assertEquals("notImplemented", call(null).kind);
    }
}
