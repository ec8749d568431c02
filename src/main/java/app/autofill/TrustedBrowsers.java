/*
 * Builds a fixed table at class initialization that pairs 26 browser package names with their
 * certificate digests. It exposes the table through the static signatures field, so lookups need
 * no instance. Each digest is written as 64 lowercase hexadecimal characters.
 */
package app.autofill;

import C2.v_2;
import C2.y_2;
import C2.i;

import B2.g_2;

public abstract class TrustedBrowsers {
    // Browser package names mapped to the set of their accepted certificate digests.
    public static final Object signatures;

    public TrustedBrowsers() {
    }
    static {
        // The array size must match the number of entries. An index past 25 throws
        // ArrayIndexOutOfBoundsException during class initialization, and a skipped index leaves a
        // null element that is passed to v_2.e.
        g_2[] entriesN = new g_2[26];
        entriesN[0] = new g_2("com.android.chrome", y_2.c("f0fd6c5b410f25cb25c3b53346c8972fae30f8ee7411df910480ad6b2d60db83"));
        // Entries with two accepted digests go through i.l from a String array, while
        // single-digest entries go to y_2.c. This channel and the next one list the same second
        // digest.
        entriesN[1] = new g_2("com.chrome.beta", i.l(new String[]{"da633d34b69e63ae2103b49d53ce052fc5f7f3c53aab94fdc2a208bdfd14249c", "3d7a1223019aa39d9ea0e3436ab7c0896bfb4fb679f4de5fe7c23f326c8f994a"}));
        entriesN[2] = new g_2("com.chrome.dev", i.l(new String[]{"9044ee5fee4bbc5e21dd44665431c4eb1f1f71a32716a0bc927bcbb39233cabf", "3d7a1223019aa39d9ea0e3436ab7c0896bfb4fb679f4de5fe7c23f326c8f994a"}));
        entriesN[3] = new g_2("com.chrome.canary", y_2.c("2019dfa1fb23efbf70c5bcd1443c5beab04f3f2ff4366e9ac1e3457639a24cfc"));
        entriesN[4] = new g_2("org.mozilla.firefox", y_2.c("a78b62a5165b4494b2fead9e76a280d22d937fee6251aece599446b2ea319b04"));
        entriesN[5] = new g_2("org.mozilla.firefox_beta", y_2.c("a78b62a5165b4494b2fead9e76a280d22d937fee6251aece599446b2ea319b04"));
        entriesN[6] = new g_2("org.mozilla.fenix", y_2.c("5004779088e7f988d5bc5cc5f8798febf4f8cd084a1b2a46efd4c8ee4aeaf211"));
        entriesN[7] = new g_2("org.mozilla.focus", y_2.c("6203a473be36d64ee37f87fa500edbc79eab930610ab9b9fa4ca7d5c1f1b4ffc"));
        entriesN[8] = new g_2("org.mozilla.klar", y_2.c("6203a473be36d64ee37f87fa500edbc79eab930610ab9b9fa4ca7d5c1f1b4ffc"));
        entriesN[9] = new g_2("com.microsoft.emmx", y_2.c("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        // Release channels of one browser can repeat a digest string exactly; indices 9 to 12 all
        // carry the same value.
        entriesN[10] = new g_2("com.microsoft.emmx.beta", y_2.c("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        entriesN[11] = new g_2("com.microsoft.emmx.dev", y_2.c("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        entriesN[12] = new g_2("com.microsoft.emmx.canary", y_2.c("01e1999710a82c2749b4d50c445dc85d670b6136089d0a766a73827c82a1eac9"));
        entriesN[13] = new g_2("com.brave.browser", y_2.c("9c2db70513515fdbfbbc585b3edf3d7123d4dc67c94ffd306361c1d79bbf18ac"));
        entriesN[14] = new g_2("com.brave.browser_beta", y_2.c("9c2db70513515fdbfbbc585b3edf3d7123d4dc67c94ffd306361c1d79bbf18ac"));
        entriesN[15] = new g_2("com.brave.browser_nightly", y_2.c("9c2db70513515fdbfbbc585b3edf3d7123d4dc67c94ffd306361c1d79bbf18ac"));
        entriesN[16] = new g_2("com.vivaldi.browser", y_2.c("e8a78544655ba8c09817f732768f5689b1662ec4b2bc5a0bc0ec138d33ca3d1e"));
        entriesN[17] = new g_2("com.sec.android.app.sbrowser", y_2.c("34df0e7a9f1cf1892e45c056b4973cd81ccf148a4050d11aea4ac5a65f900a42"));
        entriesN[18] = new g_2("com.sec.android.app.sbrowser.beta", y_2.c("34df0e7a9f1cf1892e45c056b4973cd81ccf148a4050d11aea4ac5a65f900a42"));
        entriesN[19] = new g_2("com.duckduckgo.mobile.android", y_2.c("bb7bb31c573c46a1da7fc5c528a6acf432108456feec50810c7f33694eb3d2d4"));
        entriesN[20] = new g_2("com.opera.browser", y_2.c("5d6afbf87f652af04647ada0df634cf22370900b164b09d50bd23aa2cb5285b8"));
        entriesN[21] = new g_2("com.opera.browser.beta", y_2.c("5d6afbf87f652af04647ada0df634cf22370900b164b09d50bd23aa2cb5285b8"));
        entriesN[22] = new g_2("com.opera.mini.native", y_2.c("57acbc525f1b2ebd19196cd6f014397cc910fd18841e0ae850febc3e1e593ff2"));
        entriesN[23] = new g_2("com.yandex.browser", y_2.c("aca405ded8b25cb2e8c6da69425d2b4307d087c1276fc06ad5942731ccc51dba"));
        entriesN[24] = new g_2("com.naver.whale", y_2.c("0b8b8523bb4aeffa346e4bdd4fbf7d193450569aa14aaad4adfd94a3f7b227bb"));
        entriesN[25] = new g_2("app.vanadium.browser", y_2.c("c6adb8b83c6d4c17d292afde56fd488a51d316ff8f2c11c5410223bff8a7dbb3"));
        // The finished table is stored only after all 26 entries are in place, so signatures is
        // never seen partly built.
        Object entries = v_2.e(entriesN);
        signatures = entries;
    }
}
