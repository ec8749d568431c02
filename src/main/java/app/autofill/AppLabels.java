package app.autofill;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public abstract class AppLabels {
    /** Pattern that signing-certificate fingerprints must match. */
    public static final Regex DIGEST_PATTERN = new Regex("[0-9a-f]{64}");

    public static String getAppLabel(Context context, String pkg) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        try {
            PackageManager packageManager = context.getPackageManager();
            String label = packageManager.getApplicationInfo(pkg, 0).loadLabel(packageManager).toString();
            Intrinsics.checkNotNullParameter(label, "<this>");
            // Trim leading and trailing whitespace.
            int end = label.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                char c = label.charAt(!startFound ? start : end);
                boolean isSpace = Character.isWhitespace(c) || Character.isSpaceChar(c);
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true;
                        continue;
                    }
                    start++;
                    continue;
                }
                if (!isSpace) {
                    break;
                }
                end--;
            }
            String trimmed = label.subSequence(start, end + 1).toString();
            if (trimmed.length() == 0) {
                return null;
            }
            return trimmed;
        }
        catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
