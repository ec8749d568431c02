/*
 * Builds and returns one of three objects from invoke(), choosing by kind and reading four untyped
 * slots whose types depend on that kind. Kind 0 closes a dialog and sends a bind request to
 * MxNative with an id, the activity's target package and a certificate hash. It shows any failure
 * as a long toast and then fills credentials. Kind 1 puts a camera holder's parts into a config
 * and returns a new adapter. Any other kind creates a camera pipe from an application context, an
 * executor and a compat config. Both camera kinds time their work and log the elapsed
 * milliseconds.
 */
package app.autofill;

import B.s_2;

import E.u_2;
import E.x_2;
import E.y_2;
import E.z_2;

import J1.i4;

import L.A_2;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.soft.mimaxia.AutofillActivity;
import cc.soft.mimaxia.MxNative;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executor;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MultiFactory implements Function0 {
    // Selects which of the factory bodies in invoke() runs.
    public final int kind;

    /**
     * Each kind of invoke() casts these slots to different types, so a constructor must fill them in
     * the order that kind reads them, or invoke() throws ClassCastException.
     */
    public final Object first, second, third, fourth;

    /**
     * Builds a kind-0 factory with the dialog, activity, id string and hash in the first to fourth
     * slots, the order case 0 casts them back.
     */
    public MultiFactory(Dialog first, LinearLayout second, AutofillActivity third, String fourth, String fifth) {
        this.kind = 0;
        this.first = first;
        this.second = third;
        this.third = fourth;
        this.fourth = fifth;
    }

    /**
     * General form for kind 1 and all later kinds, with values given in the slot order the chosen
     * case reads.
     */
    public MultiFactory(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Dialog dialog = (Dialog) this.first;
                AutofillActivity activity = (AutofillActivity) this.second;
                String entryId = (String) this.third;
                String hash = (String) this.fourth;

                // Dismissed before the native call, so the dialog closes whether or not binding
                // succeeds.
                dialog.dismiss();

                Object result;
                try {
                    // A thrown Throwable is caught into a failed Result instead of escaping, so a
                    // native error cannot skip the fill step below.
                    result = MxNative.invoke(
                            "android_bind", MapsKt.mapOf(new Pair("id", entryId), new Pair("package", activity.callerPackage), new Pair("cert", hash)
                        )
                    );
                } catch (Throwable e) {
                    result = kotlin.ResultKt.createFailure(e);
                }

                Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (error != null) {
                    // Duration 1 is Toast.LENGTH_LONG, and MxNative.describeError supplies the
                    // text for this error.
                    Toast toast = Toast.makeText(activity.getApplicationContext(), MxNative.describeError(activity, error), Toast.LENGTH_LONG);
                    toast.show();
                }

                // Runs after success and failure alike; a failed bind only adds the toast.
                activity.fillCredentials(entryId);
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) this.first;
                R.f executorHolder = (R.f) this.second;
                w.d_2 cpcHolder = (w.d_2) this.third;
                final A.g_2 camera2InteropCallbacks = (A.g_2) this.fourth;

                Trace.beginSection("CameraFactoryAdapter#appComponent");
                // Elapsed time is measured from here until the adapter exists, and is logged only
                // when the check below passes.
                long startNanos = SystemClock.elapsedRealtimeNanos();

                final y_2 cameraPipe = (y_2) cpcHolder.a.getValue();
                final w.c_2 cameraCoordinator = cpcHolder.e;
                final A_2 cameraController = cpcHolder.d;
                Intrinsics.checkNotNullParameter(cameraPipe, "cameraPipe");
                Intrinsics.checkNotNullParameter(camera2InteropCallbacks, "camera2InteropCallbacks");
                Intrinsics.checkNotNullParameter(cameraCoordinator, "cameraCoordinator");
                A.a_2 adapterConfig = new A.a_2();
                adapterConfig.S = context;
                adapterConfig.T = executorHolder;
                adapterConfig.U = cameraPipe;
                adapterConfig.V = camera2InteropCallbacks;
                adapterConfig.W = cameraCoordinator;
                adapterConfig.X = cameraController;

                A.c_2 adapter = new A.c_2(adapterConfig);
                if (i4.e(3, "CXCP")) {
                    // Nanoseconds divided by 1,000,000 give milliseconds with three decimals, so
                    // 2,500,000 ns logs as 2.500 ms. A null Locale applies no localization, so the
                    // decimal separator does not depend on the device's locale.
                    Log.d("CXCP", "Created CameraFactoryAdapter in " + String.format((Locale)null, "%.3f ms", Arrays.copyOf(new Object[]{(double)(SystemClock.elapsedRealtimeNanos() - startNanos) / (double)1000000.0F}, 1)));
                }

                Trace.endSection();

                return adapter;
            }
            // Reached for every kind other than 0 and 1.
            default: {
                w.e_2 pipeCamera2 = (w.e_2) this.first;
                Context context = (Context) this.second;
                R.f executorHolder = (R.f) this.third;
                H.e_2 camera2CompatConfig = (H.e_2) this.fourth;

                y_2 cameraPipeWrapper;
                try {
                    // The finally block ends this trace section even when pipe creation throws,
                    // and the exception then propagates without a return value.
                    Trace.beginSection("Create CameraPipe");
                    long startNanos = SystemClock.elapsedRealtimeNanos();
                    Context appContext = U.f.a(context);
                    Intrinsics.checkNotNullExpressionValue(appContext, "getPersistentApplicationContext(...)");
                    Executor executor = executorHolder.a;
                    V.j_2 threadCoroutineDispatcherWrapper = new V.j_2(executor);
                    x_2 dispatchersWrapper = new x_2(threadCoroutineDispatcherWrapper, 119);
                    A.g_2 camera2InteropConfig = pipeCamera2.a;
                    s_2 camera2InteropProcessor_Holder = (s_2) camera2InteropConfig.T_3;
                    A.g_2 camera2InteropCallbacks = (A.g_2) camera2InteropConfig.U_3;
                    // Combines the processor and callbacks read from the pipeCamera2 config with
                    // the compat config. The result becomes part of the creation config together
                    // with the application context and the dispatcher wrapper.
                    u_2 camera2InteropConfig_ = new u_2(camera2InteropProcessor_Holder, camera2InteropCallbacks, camera2CompatConfig);
                    E.v_2 cameraPipeCreateConfig = new E.v_2(appContext, dispatchersWrapper, camera2InteropConfig_);

                    y_2 createdPipe = z_2.a(cameraPipeCreateConfig);
                    cameraPipeWrapper = createdPipe;

                    if (i4.e(3, "CXCP")) {
                        Log.d("CXCP", "Created CameraPipe in " + String.format((Locale)null, "%.3f ms", Arrays.copyOf(new Object[]{(double)(SystemClock.elapsedRealtimeNanos() - startNanos) / (double)1000000.0F}, 1)));
                    }
                } finally {
                    Trace.endSection();
                }

                return cameraPipeWrapper;
            }
        }
    }
}
