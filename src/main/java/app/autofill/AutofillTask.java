package app.autofill;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import cc.soft.mimaxia.AutofillActivity;
import cc.soft.mimaxia.MxNative;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AutofillTask implements Function0 {
    public final int type;
    public final AutofillActivity activity;

    public AutofillTask(AutofillActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        try {
            switch(this.type) {
                case 0: {
                    this.activity.loadEntries(true);
                    return Unit.INSTANCE;
                }
                case 1: {
                    try {
                        MxNative.invoke("lock", MapsKt.emptyMap());
                    }
                    catch (Throwable th) {
                        ResultKt.createFailure(th);
                    }
                    this.activity.setResult(0);
                    this.activity.finish();
                    return Unit.INSTANCE;
                }
                case 2: {
                    this.activity.startBiometric();
                    return Unit.INSTANCE;
                }
                case 3: {
                    return new File(this.activity.getFilesDir(), "vault").getPath();
                }
                case 4: {
                    if ((this.activity.webDomain == null) && this.activity.callerPackage.length() > 0) {
                        String pkg = this.activity.callerPackage;
                        Intrinsics.checkNotNullParameter(pkg, "pkg");
                        try {
                            SigningInfo signingInfo = this.activity.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                            if (signingInfo != null) {
                                Signature[] signers;
                                if (signingInfo.hasMultipleSigners()) {
                                    signers = signingInfo.getApkContentsSigners();
                                } else {
                                    signers = signingInfo.getSigningCertificateHistory();
                                }
                                boolean hasMultipleSigners = signingInfo.hasMultipleSigners();
                                if (signers == null) {
                                    signers = new Signature[0];
                                }
                                // SHA-256 digest of each signer certificate, as a hex string.
                                ArrayList hashes = new ArrayList<>(signers.length);
                                int signerCount = signers.length;
                                for (int index = 0; index < signerCount; index++) {
                                    byte[] encoded = signers[index].toByteArray();
                                    Intrinsics.checkNotNullExpressionValue(encoded, "toByteArray(...)");
                                    byte[] digest = MessageDigest.getInstance("SHA-256").digest(encoded);
                                    Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");
                                    StringBuilder builder = new StringBuilder();
                                    builder.append("");
                                    int digestLength = digest.length;
                                    int count = 0;
                                    for (int position = 0; position < digestLength; position++) {
                                        byte b = digest[position];
                                        if (++count > 1) {
                                            builder.append("");
                                        }
                                        builder.append(String.format("%02x", b));
                                    }
                                    builder.append("");
                                    hashes.add(builder.toString());
                                }
                                if (!hasMultipleSigners) {
                                    String hexString = (String) (hashes.isEmpty() ? null : hashes.get(hashes.size() - 1));
                                    if (hexString != null && AppLabels.DIGEST_PATTERN.matches(hexString)) {
                                        return hexString;
                                    }
                                }
                            }
                        }
                        catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                    return null;
                }
                default: {
                    String str = AppLabels.getAppLabel(this.activity, this.activity.callerPackage);
                    return str == null ? this.activity.callerPackage : str;
                }
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
