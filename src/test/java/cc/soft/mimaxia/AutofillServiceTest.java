package cc.soft.mimaxia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.app.assist.AssistStructure;
import android.app.assist.AssistStructure.ViewNode;
import android.content.ComponentName;
import android.content.Intent;
import android.os.CancellationSignal;
import android.service.autofill.Dataset;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.FillResponse;
import android.service.autofill.IFillCallback;
import android.service.autofill.ISaveCallback;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;
import android.view.autofill.AutofillId;

import app.autofill.FormCredentials;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AutofillServiceTest {
    private final MimaxiaAutofillService service = Robolectric.setupService(MimaxiaAutofillService.class);

    static void set(Object target, String name, Object value) throws Exception {
        Class<?> type = target.getClass();
        Field field = null;
        while (field == null) {
            try {
                field = type.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        field.setAccessible(true);
        field.set(target, value);
    }

    /** A text field (autofill type 1) with the given id, hints, input type and children. */
    static ViewNode field(int id, String idEntry, String[] hints, int inputType, ViewNode... children) throws Exception {
        ViewNode node = new ViewNode();
        set(node, "mAutofillId", new AutofillId(id));
        set(node, "mAutofillType", id > 0 ? 1 : 0);
        set(node, "mIdEntry", idEntry);
        set(node, "mAutofillHints", hints);
        set(node, "mInputType", inputType);
        set(node, "mChildren", children);
        return node;
    }

    static AssistStructure structure(String pkg, ViewNode root) throws Exception {
        AssistStructure structure = new AssistStructure();
        structure.setActivityComponent(new ComponentName(pkg, pkg + ".Login"));
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Object window = unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, AssistStructure.WindowNode.class);
        set(window, "mRoot", root);
        set(structure, "mWindowNodes", new ArrayList<>(Collections.singletonList(window)));
        return structure;
    }

    private FillResponse fill(AssistStructure structure) {
        FillResponse[] answer = new FillResponse[1];
        IFillCallback binder = (IFillCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IFillCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) {
                        answer[0] = (FillResponse) args[0];
                    }
                    return null;
                });
        List<FillContext> contexts = Collections.singletonList(new FillContext(7, structure, new AutofillId(1)));
        service.onFillRequest(new FillRequest(7, contexts, new ArrayList<>(), null, 0, null, null),
                new CancellationSignal(), new FillCallback(binder, 7));
        return answer[0];
    }

    private static Intent authIntent(FillResponse response) throws Exception {
        Dataset dataset = response.getDatasets().get(0);
        PendingIntent pending = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 7,
                new Intent(RuntimeEnvironment.getApplication(), AutofillActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_MUTABLE);
        assertEquals(pending.getIntentSender(), dataset.getAuthentication());
        return shadowOf(pending).getSavedIntent();
    }

    @Test
    public void loginFormGetsLockedDatasetOpeningTheUnlockScreen() throws Exception {
        ViewNode form = field(0, "form", null, 0,
                field(2, "email", null, 1), field(3, "pass", null, 129));
        FillResponse response = fill(structure("com.example.shop", form));
        Intent intent = authIntent(response);
        assertEquals(AutofillActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new AutofillId(2), intent.getParcelableExtra("mx_username_id", AutofillId.class));
        assertEquals(new AutofillId(3), intent.getParcelableExtra("mx_password_id", AutofillId.class));
        assertEquals("com.example.shop", intent.getStringExtra("mx_package"));
        assertNull(response.getDatasets().get(0).getFieldValues().get(0));
    }

    @Test
    public void formsWithoutPasswordAndOwnScreensGetNoAnswer() throws Exception {
        assertNull(fill(structure("com.example.shop", field(2, "user", null, 1))));
        ViewNode form = field(0, "form", null, 0, field(2, "user", null, 1), field(3, "pass", null, 129));
        assertNull(fill(structure(RuntimeEnvironment.getApplication().getPackageName(), form)));
    }

    @Test
    public void webDomainOfBrowserWithForeignCertificateIsDropped() throws Exception {
        AutofillActivityTest.installApp("com.android.chrome", new byte[]{1, 2, 3});
        ViewNode form = field(0, "form", null, 0, field(2, "user", null, 1), field(3, "pass", null, 129));
        set(form, "mWebDomain", "shop.example.com");
        assertNull(authIntent(fill(structure("com.android.chrome", form))).getStringExtra("mx_web_domain"));
    }

    @Test
    public void fieldClassification() throws Exception {
        // Password by autofill hint; the keyword field after it never becomes the username.
        FormCredentials credentials = new FormCredentials();
        ArrayList<ViewNode> fields = new ArrayList<>();
        MimaxiaAutofillService.scanNode(field(0, null, null, 0,
                field(4, "x", new String[]{"Password"}, 1), field(5, "email", null, 1),
                field(6, "pin", null, 2 | 16)), credentials, fields);
        assertEquals(new AutofillId(4), credentials.password);
        assertNull(credentials.username);
        assertEquals(3, fields.size());
        // A keyword field before the password is the username; a hidden field is skipped.
        credentials = new FormCredentials();
        ViewNode hidden = field(8, "login_hidden", null, 1);
        set(hidden, "mFlags", 4);
        MimaxiaAutofillService.scanNode(field(0, null, null, 0, hidden, field(9, "account_name", null, 1),
                field(10, "secret", null, 1 | 224)), credentials, fields = new ArrayList<>());
        assertEquals(new AutofillId(9), credentials.username);
        assertEquals(new AutofillId(10), credentials.password);
        assertEquals(2, fields.size());
    }

    @Test
    public void saveRequestIsAcknowledged() throws Exception {
        boolean[] done = new boolean[1];
        ISaveCallback binder = (ISaveCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISaveCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSuccess")) {
                        done[0] = true;
                    }
                    return null;
                });
        Constructor<SaveCallback> constructor = SaveCallback.class.getDeclaredConstructor(ISaveCallback.class);
        constructor.setAccessible(true);
        service.onSaveRequest(new SaveRequest(new ArrayList<>(), null, null), constructor.newInstance(binder));
        assertTrue(done[0]);
    }
}
