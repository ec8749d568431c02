/*
 * Builds a fixed table at class initialization that pairs 26 browser package names with their
 * certificate digests. It exposes the table through the static signatures field, so lookups need
 * no instance. Each digest is written as 64 lowercase hexadecimal characters.
 */
package app.autofill;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public abstract class TrustedBrowsers {
    // Browser package names mapped to the set of their accepted certificate digests.
    public static final Map signatures;

    public TrustedBrowsers() {
    }
    static {
        // The array size must match the number of entries. An index past 25 throws
        // ArrayIndexOutOfBoundsException during class initialization, and a skipped index leaves a
        // null element that is passed to mapOf.
        Pair[] entries = new Pair[26];
        entries[0] = new Pair("com.android.chrome", SetsKt.setOf("f0fd6c5b410f25cb25c3b53346c8972fae30f8ee7411df910480ad6b2d60db83"));
        // Entries with two accepted digests go through toSet from a String array, while
        // single-digest entries go to setOf. This channel and the next one list the same second
        // digest.
        entries[1] = new Pair("com.chrome.beta", ArraysKt.toSet(new String[]{"da633d34b69e63ae2103b49d53ce052fc5f7f3c53aab94fdc2a208bdfd14249c", "3d7a1223019aa39d9ea0e3436ab7c0896bfb4fb679f4de5fe7c23f326c8f994a"}));
        entries[2] = new Pair("com.chrome.dev", ArraysKt.toSet(new String[]{"9044ee5fee4bbc5e21dd44665431c4eb1f1f71a32716a0bc927bcbb39233cabf", "3d7a1223019aa39d9ea0e3436ab7c0896bfb4fb679f4de5fe7c23f326c8f994a"}));
        entries[3] = new Pair("com.chrome.canary", SetsKt.setOf("2019dfa1fb23efbf70c5bcd1443c5beab04f3f2ff4366e9ac1e3457639a24cfc"));
        entries[4] = new Pair("org.mozilla.firefox", SetsKt.setOf("a78b62a5165b4494b2fead9e76a280d22d937fee6251aece599446b2ea319b04"));
        entries[5] = new Pair("org.mozilla.firefox_beta", SetsKt.setOf("a78b62a5165b4494b2fead9e76a280d22d937fee6251aece599446b2ea319b04"));
        entries[6] = new Pair("org.mozilla.fenix", SetsKt.setOf("5004779088e7f988d5bc5cc5f8798febf4f8cd084a1b2a46efd4c8ee4aeaf211"));
        entries[7] = new Pair("org.mozilla.focus", SetsKt.setOf("6203a473be36d64ee37f87fa500edbc79eab930610ab9b9fa4ca7d5c1f1b4ffc"));
        entries[8] = new Pair("org.mozilla.klar", SetsKt.setOf("6203a473be36d64ee37f87fa500edbc79eab930610ab9b9fa4ca7d5c1f1b4ffc"));
        entries[9] = new Pair("com.microsoft.emmx", SetsKt.setOf("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        // Release channels of one browser can repeat a digest string exactly; indices 9 to 12 all
        // carry the same value.
        entries[10] = new Pair("com.microsoft.emmx.beta", SetsKt.setOf("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        entries[11] = new Pair("com.microsoft.emmx.dev", SetsKt.setOf("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        entries[12] = new Pair("com.microsoft.emmx.canary", SetsKt.setOf("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        entries[13] = new Pair("com.brave.browser", SetsKt.setOf("9c2db70513515fdbfbbc585b3edf3d7123d4dc67c94ffd306361c1d79bbf18ac"));
        entries[14] = new Pair("com.brave.browser_beta", SetsKt.setOf("9c2db70513515fdbfbbc585b3edf3d7123d4dc67c94ffd306361c1d79bbf18ac"));
        entries[15] = new Pair("com.brave.browser_nightly", SetsKt.setOf("9c2db70513515fdbfbbc585b3edf3d7123d4dc67c94ffd306361c1d79bbf18ac"));
        entries[16] = new Pair("com.vivaldi.browser", SetsKt.setOf("e8a78544655ba8c09817f732768f5689b1662ec4b2bc5a0bc0ec138d33ca3d1e"));
        entries[17] = new Pair("com.sec.android.app.sbrowser", SetsKt.setOf("34df0e7a9f1cf1892e45c056b4973cd81ccf148a4050d11aea4ac5a65f900a42"));
        entries[18] = new Pair("com.sec.android.app.sbrowser.beta", SetsKt.setOf("34df0e7a9f1cf1892e45c056b4973cd81ccf148a4050d11aea4ac5a65f900a42"));
        entries[19] = new Pair("com.duckduckgo.mobile.android", SetsKt.setOf("bb7bb31c573c46a1da7fc5c528a6acf432108456feec50810c7f33694eb3d2d4"));
        entries[20] = new Pair("com.opera.browser", SetsKt.setOf("5d6afbf87f652af04647ada0df634cf22370900b164b09d50bd23aa2cb5285b8"));
        entries[21] = new Pair("com.opera.browser.beta", SetsKt.setOf("5d6afbf87f652af04647ada0df634cf22370900b164b09d50bd23aa2cb5285b8"));
        entries[22] = new Pair("com.opera.mini.native", SetsKt.setOf("57acbc525f1b2ebd19196cd6f014397cc910fd18841e0ae850febc3e1e593ff2"));
        entries[23] = new Pair("com.yandex.browser", SetsKt.setOf("aca405ded8b25cb2e8c6da69425d2b4307d087c1276fc06ad5942731ccc51dba"));
        entries[24] = new Pair("com.naver.whale", SetsKt.setOf("0b8b8523bb4aeffa346e4bdd4fbf7d193450569aa14aaad4adfd94a3f7b227bb"));
        entries[25] = new Pair("app.vanadium.browser", SetsKt.setOf("c6adb8b83c6d4c17d292afde56fd488a51d316ff8f2c11c5410223bff8a7dbb3"));
        // The finished table is stored only after all 26 entries are in place, so signatures is
        // never seen partly built.
        signatures = MapsKt.mapOf(entries);
    }
}
