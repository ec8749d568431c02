/*
 * Robolectric tests of how vault failures reach the user: MxNative.invoke must turn each vault
 * error into an AutofillException carrying the vault's code, and describeError turns any exception
 * into display text. failure runs one call and returns the AutofillException it is expected to
 * throw. The first test depends on its call order: unlock comes before any vault exists, create
 * comes before get so that get reaches the entry lookup, and lock comes before list.
 */
package cc.soft.mimaxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import app.autofill.AutofillException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VaultErrorsTest {
    /**
     * Its files directory is the "dir" that names where the vault file lives.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static AutofillException failure(String method, Map<String, Object> args) throws Exception {
        try {
            MxNative.invoke(method, args);
        } catch (AutofillException e) {
            return e;
        }
        // fail throws, so the null below is never returned.
        fail(method + " answered without an error");
        return null;
    }

    @Test
    public void errorCodesFromTheVaultReachTheUserAsTheirStrings() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("dir", app.getFilesDir().getAbsolutePath());
        // Only "dir" is set and no vault exists there yet, so unlock must fail with no_account.
        assertEquals("no_account", failure("unlock", args).errorCode);
        args.put("password", "pw");
        // create leaves the vault open, which is why get below can fail with not_found rather than
        // locked.
        MxNative.invoke("create", args);
        assertEquals("has_account", failure("create", args).errorCode);
        assertEquals("not_found", failure("get", Collections.singletonMap("id", "missing")).errorCode);
        MxNative.invoke("lock", Collections.emptyMap());
        AutofillException locked = failure("list", Collections.emptyMap());
        assertEquals("locked", locked.errorCode);
        assertEquals(app.getString(R.string.err_locked), MxNative.describeError(app, locked));
        // sync is not a vault method, so the vault answers invalid.
        assertEquals("invalid", failure("sync", Collections.emptyMap()).errorCode);
    }

    @Test
    public void describeErrorFallsBackToTheMessageThenToTheGenericText() {
        // Fallback order: an AutofillException whose code ("io" here) has no string of its own
        // shows its message, any other exception shows its message, and an exception with no
        // message shows error_unknown.
        assertEquals("disk full", MxNative.describeError(app, new AutofillException("io", "disk full")));
        assertEquals("disk full", MxNative.describeError(app, new IllegalStateException("disk full")));
        assertEquals(app.getString(R.string.error_unknown), MxNative.describeError(app, new IllegalStateException()));
    }

    @Test
    public void simplifiedChineseShowsTheNativeTextOnlyForRetryableCodes() {
        // Under zh-rCN the format error shows the vault's own message, while locked and
        // wrong_credentials show the app's strings; under zh-rTW even format shows the app's
        // err_format string.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals("\u683c\u5f0f\u9519\u8bef", MxNative.describeError(app, new AutofillException("format", "\u683c\u5f0f\u9519\u8bef")));
        assertEquals(app.getString(R.string.err_locked), MxNative.describeError(app, new AutofillException("locked", "x")));
        assertEquals(app.getString(R.string.wrong_password), MxNative.describeError(app, new AutofillException("wrong_credentials", "x")));
        RuntimeEnvironment.setQualifiers("zh-rTW");
        assertEquals(app.getString(R.string.err_format), MxNative.describeError(app, new AutofillException("format", "x")));
    }
}
