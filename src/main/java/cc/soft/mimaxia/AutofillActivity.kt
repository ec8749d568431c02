/*
 * Unlocks a vault through MxNative and returns one chosen login to the autofill framework as a
 * Dataset. onCreate reads the target field ids, web domain and caller package from the intent,
 * probes for a vault, and then builds a master-password field with an optional biometric button.
 * Both unlock paths run the native "unlock" call on the single-thread executor and post the
 * outcome to onResult on the UI thread. On success, onResult calls loadEntries, which replaces the
 * unlock screen with a list of entries whose taps go to AppTrustDialogListener. fillCredentials
 * finishes the activity with RESULT_OK and a Dataset, and onDestroy locks the vault again.
 */
package cc.soft.mimaxia

import androidx.fragment.app.FragmentActivity as A_2
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.service.autofill.Dataset
import android.text.InputType
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import android.view.autofill.AutofillValue
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.ScrollView
import android.widget.TextView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.autofill.AppTrustDialogListener
import app.autofill.AutofillTask
import app.autofill.AutofillDisabledEditText
import app.autofill.ClickListenerAdapter
import app.autofill.EditorActionAdapter
import app.autofill.MatchMode
import app.biometric.BiometricPrompter
import app.biometric.CipherFactory
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Cipher

class AutofillActivity : A_2() {

    companion object {
        @JvmField val COLOR_PRIMARY = Color.rgb(14, 124, 102)
        @JvmField val COLOR_TEXT = Color.rgb(15, 23, 42)
        @JvmField val COLOR_MUTED = Color.rgb(71, 85, 105)
        @JvmField val COLOR_BACKGROUND = Color.rgb(246, 247, 249)
        @JvmField val COLOR_TINT = Color.rgb(230, 244, 241)
        @JvmField val COLOR_WARNING_BACKGROUND = Color.rgb(255, 251, 235)
        @JvmField val COLOR_WARNING_BORDER = Color.rgb(252, 211, 77)
        @JvmField val COLOR_WARNING_TEXT = Color.rgb(120, 53, 15)

        @JvmStatic
        fun Any?.objects(): List<JSONObject> {
            val array = this as? JSONArray ?: return emptyList()
            return (0 until array.length()).map(array::getJSONObject)
        }
    }

    val dir by lazy { filesDir.absolutePath }
    /**
     * loadEntries treats a null hash as unknown: it then skips app matching and the mismatch check
     * and falls back to APP_ALL.
     */
    val certHash by lazy { MxNative.certSha256Hex(this) }
    @JvmField val signingFingerprint = lazy(AutofillTask(this, 4))
    @JvmField val appLabel = lazy(AutofillTask(this, 5))
    val fallbackServiceName by lazy { packageManager.getApplicationLabel(applicationInfo).toString() }
    /**
     * A single worker runs native unlock calls one at a time, in the order they were submitted,
     * off the UI thread. onDestroy shuts it down.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Either id may be null. fillCredentials then leaves that field out of the Dataset.
     */
    var usernameFieldId: AutofillId? = null
    var passwordFieldId: AutofillId? = null
    @JvmField
    var webDomain: String? = null
    /**
     * Becomes "" when the extra is missing. It is used in the "android:<package>:<cert>" matching
     * key and in the mismatch query.
     */
    @JvmField
    var callerPackage: String = ""
    /**
     * Set only after the probe reports an existing vault. startBiometric returns early while it is
     * null.
     */
    var accountId: String? = null

    lateinit var rootLayout: LinearLayout
    lateinit var subtitleView: TextView
    lateinit var errorText: TextView
    lateinit var spinner: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and later take the typed getParcelableExtra overload; older releases use the
        // generic form.
        usernameFieldId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("mx_username_id", AutofillId::class.java)
        else
            intent.getParcelableExtra<AutofillId>("mx_username_id")
        passwordFieldId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("mx_password_id", AutofillId::class.java)
        else
            intent.getParcelableExtra<AutofillId>("mx_password_id")
        webDomain = intent.getStringExtra("mx_web_domain")
        callerPackage = intent.getStringExtra("mx_package") ?: ""
        // Excludes the decor view and everything under it from autofill, so this screen is not
        // itself treated as an autofill target.
        window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS

        rootLayout = LinearLayout(this).apply {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            orientation = LinearLayout.VERTICAL
            setPadding(dp(24), dp(32), dp(24), dp(24))
            setBackgroundColor(COLOR_BACKGROUND)
        }

        setContentView(ScrollView(this).apply {
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            fitsSystemWindows = true
            setBackgroundColor(COLOR_BACKGROUND)
            addView(rootLayout)
        })
        rootLayout.removeAllViews()

        rootLayout.addView(createTextView(getString(R.string.title), 24f, COLOR_TEXT, bold = true).apply {
            gravity = Gravity.CENTER
        })
        subtitleView = createTextView("", 15f, COLOR_MUTED, bold = false).apply {
            gravity = Gravity.CENTER
            setPadding(0, dp(8), 0, dp(24))
        }
        rootLayout.addView(subtitleView)

        // Any probe failure becomes an empty JSONObject. Its optBoolean("exists") is false, so the
        // no-vault message is shown.
        val status = try {
            MxNative.invoke("probe", mapOf("dir" to dir)) as JSONObject
        } catch (e: Exception) {
            JSONObject()
        }

        if (!status.optBoolean("exists")) {
            subtitleView.text = getString(R.string.autofill_no_vault)
            // On this path errorText and spinner are never assigned, and no control that uses them
            // has been added.
            return
        }

        // getString throws if the probe reports a vault but no account_id.
        accountId = status.getString("account_id")

        if (webDomain != null) {
            subtitleView.text = getString(R.string.autofill_bind_title, webDomain)
        } else {
            subtitleView.text = getString(R.string.autofill_select_service)
        }

        // Password
        val passwordField = AutofillDisabledEditText(this).apply {
            hint = getString(R.string.master_hint)
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            imeOptions = EditorInfo.IME_ACTION_GO
            importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
            background = GradientDrawable().apply {
                cornerRadius = dp(12).toFloat()
                setColor(Color.WHITE)
                setStroke(dp(1), Color.rgb(226, 232, 240))
            }
            setPadding(dp(16), 0, dp(16), 0)
            layoutParams = LinearLayout.LayoutParams(-1, dp(52))
        }
        rootLayout.addView(passwordField)

        // An empty field does nothing. The password is read on the UI thread before the background
        // call. The field is cleared on the UI thread once the result arrives, whether the unlock
        // succeeded or failed.
        val unlockWithPassword: () -> Unit = {
            val password = passwordField.text.toString()
            if (password.isNotEmpty()) {
                setLoading(true)
                executor.execute {
                    val result = runCatching {
                        MxNative.invoke("unlock", mapOf("dir" to dir, "password" to password))
                    }
                    runOnUiThread {
                        passwordField.text.clear()
                        onResult(result)
                    }
                }
            }
        }
        passwordField.setOnEditorActionListener(EditorActionAdapter(unlockWithPassword))

        rootLayout.addView(createButton(getString(R.string.unlock), true, unlockWithPassword))

        // This local shadows the property. It cannot be null here, because the no-vault path
        // returned above.
        val accountId = checkNotNull(accountId)
        // Biometric unlock needs a stored key for this account and an enrolled strong biometric
        val bioAvailable = if (status.optBoolean("bio")) {
            val secureDir = File(filesDir, "secure")
            secureDir.mkdirs()
            // Both conditions must hold: the per-account key file must exist and canAuthenticate
            // must return 0. Both 11 and any other code map to a string other than "available", so
            // they disable the button.
            File(secureDir, "bio-$accountId.bin").exists() &&
                when (BiometricManager.from(this).canAuthenticate(15)) {
                    0 -> "available"
                    11 -> "notEnrolled"
                    else -> "unsupported"
                } == "available"
        } else {
            false
        }
        if (bioAvailable) {
            rootLayout.addView(createButton(getString(R.string.bio_unlock), false) {
                startBiometric()
            })
        }

        // errorText is shared by both unlock paths and by onResult. setLoading blanks it when work
        // starts.
        rootLayout.addView(createTextView("", 14f, Color.rgb(185, 28, 28), bold = false).apply {
            gravity = Gravity.CENTER; setPadding(0, dp(12), 0, 0)
        }.also { errorText = it })

        spinner = ProgressBar(this).apply { visibility = View.GONE }
        rootLayout.addView(spinner)

        // When biometrics are available the prompt opens immediately. The button added above lets
        // the user retry after cancelling.
        if (bioAvailable) startBiometric()
    }

    fun startBiometric() {
        val accountId = accountId ?: return
        // If the cipher cannot be created, the described error is shown and no prompt opens.
        val cipher: Cipher = try {
            CipherFactory.create(this, accountId)
        } catch (e: Exception) {
            errorText.text = MxNative.describeError(this, e)
            return
        }
        BiometricPrompter.show(
            this,
            getString(R.string.bio_prompt_title),
            cipher,
            null,
            { raw ->
                setLoading(true)
                // The raw bytes from a successful prompt are Base64-encoded with NO_WRAP, so they
                // contain no line breaks, and sent together with the account id.
                executor.execute {
                    val result = runCatching {
                        MxNative.invoke(
                            "unlock",
                            mapOf(
                                "dir" to dir,
                                "wrap" to Base64.encodeToString(raw, Base64.NO_WRAP),
                                "account_id" to accountId,
                            ),
                        )
                    }
                    runOnUiThread { onResult(result) }
                }
            },
            { code, message ->
                if (code != BiometricPrompt.ERROR_USER_CANCELED &&
                    code != BiometricPrompt.ERROR_CANCELED &&
                    code != BiometricPrompt.ERROR_NEGATIVE_BUTTON &&
                    message != null
                ) errorText.text = message
            },
        )
    }

    override fun onDestroy() {
        // The lock is queued on the worker, so it runs after any unlock already submitted. A lock
        // failure is ignored so that teardown continues. shutdown then refuses new tasks.
        executor.execute { runCatching { MxNative.invoke("lock", emptyMap()) } }
        executor.shutdown()
        super.onDestroy()
    }

    /**
     * The spinner is hidden on both outcomes. Only success moves on to the entry list. A result
     * that arrives after onDestroy is dropped, as the vault is locked again by then.
     */
    @JvmName("onResult")
    fun onResult(result: Result<Any?>) {
        if (isDestroyed) return
        setLoading(false)
        result.onSuccess { loadEntries(forceFullList = false) }.onFailure { errorText.text = MxNative.describeError(this, it) }
    }

    /**
     * Runs on the UI thread, called from onResult or from the all-entries button, and makes its
     * MxNative calls synchronously. Every source list keeps only entries whose kind is "login".
     */
    fun loadEntries(forceFullList: Boolean) {
        val list = MxNative.invoke("list", emptyMap()).objects()
            .filter { it.optString("kind") == "login" }
        // Stays empty when there is no web domain.
        val webEntries = webDomain?.let { domain ->
            MxNative.invoke("matching", mapOf("service" to domain)).objects()
        }.orEmpty().filter { it.optString("kind") == "login" }
        // App matches are looked up under the key "android:<callerPackage>:<certHash>".
        val appEntries = certHash?.let { cert ->
            MxNative.invoke("matching", mapOf("service" to "android:$callerPackage:$cert")).objects()
                .filter { it.optString("kind") == "login" }
        }.orEmpty()
        // Both a null hash and a failed or malformed native reply count as no mismatch.
        val mismatch = certHash?.let { cert ->
            runCatching {
                (MxNative.invoke("android_mismatch", mapOf("package" to callerPackage, "cert" to cert)) as JSONObject)
                    .optBoolean("mismatch")
            }.getOrDefault(false)
        } ?: false

        // For example, with a web domain and 3 matches on the first call, the mode is WEB_MATCHED;
        // after the all-entries button passes forceFullList=true it becomes WEB_ALL. Without a
        // domain the order matters: a null hash gives APP_ALL, then a mismatch gives MISMATCH,
        // then app matches give BOUND.
        val mode = when {
            webDomain != null ->
                if (!forceFullList && webEntries.size != 0) MatchMode.WEB_MATCHED else MatchMode.WEB_ALL
            certHash == null -> MatchMode.APP_ALL
            mismatch -> MatchMode.MISMATCH
            appEntries.size > 0 && !forceFullList -> MatchMode.BOUND
            else -> MatchMode.APP_ALL
        }
        // Built from the app-key matches in every mode, including web modes, and handed to each
        // row's click listener.
        val offeredIds = appEntries.map { it.getString("id") }.toSet()
        // MISMATCH, WEB_ALL and APP_ALL all show the full login list.
        val displayed = when (mode) {
            MatchMode.WEB_MATCHED -> webEntries
            MatchMode.BOUND -> appEntries
            else -> list
        }

        // Removes the unlock screen entirely, including the password field and the buttons.
        // errorText and spinner are no longer on screen.
        rootLayout.removeAllViews()
        rootLayout.addView(createTextView(getString(R.string.title), 22f, COLOR_TEXT, bold = true))

        if (mode == MatchMode.MISMATCH) {
            rootLayout.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(12), dp(10), dp(12), dp(10))
                background = GradientDrawable().apply {
                    cornerRadius = dp(10).toFloat()
                    setColor(COLOR_WARNING_BACKGROUND)
                    setStroke(dp(1), COLOR_WARNING_BORDER)
                }
                layoutParams = LinearLayout.LayoutParams(-1, -2).apply {
                    topMargin = dp(8); bottomMargin = dp(12)
                }
                addView(createTextView(getString(R.string.autofill_mismatch_title), 14f, COLOR_WARNING_TEXT, true))
                addView(createTextView(getString(R.string.autofill_mismatch_body, callerPackage), 13f, COLOR_WARNING_TEXT, bold = false).apply {
                    setPadding(0, dp(2), 0, 0)
                })
            })
        } else {
            rootLayout.addView(createTextView(
                when (mode) {
                    MatchMode.WEB_MATCHED -> getString(R.string.autofill_select_for, webDomain)
                    MatchMode.BOUND -> getString(R.string.autofill_select_for, fallbackServiceName)
                    MatchMode.WEB_ALL -> getString(R.string.autofill_no_service, webDomain)
                    else -> getString(R.string.autofill_select_for_app, callerPackage)
                },
                14f,
                COLOR_MUTED,
                bold = false,
            ).apply {
                setPadding(0, dp(8), 0, dp(12))
            })
        }

        displayed.forEach { entry ->
            val entryId = entry.getString("id")
            // An empty or missing title falls back to the default string. getString("id") above
            // throws if the entry has no id.
            val title = entry.optString("title").ifEmpty { getString(R.string.entry_default_title) }

            rootLayout.addView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(dp(16), dp(12), dp(16), dp(12))
                background = GradientDrawable().apply {
                    cornerRadius = dp(12).toFloat(); setColor(Color.WHITE)
                }
                layoutParams = LinearLayout.LayoutParams(-1, -2).apply { bottomMargin = dp(8) }

                addView(LinearLayout(this@AutofillActivity).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    addView(createTextView(title, 16f, COLOR_TEXT, true))
                    // The platform badge appears only on rows that matched the app key.
                    if (mode == MatchMode.BOUND) {
                        addView(createTextView(getString(R.string.platform_badge), 11f, COLOR_PRIMARY, true).apply {
                            setPadding(dp(6), dp(1), dp(6), dp(1))
                            background = GradientDrawable().apply {
                                cornerRadius = dp(6).toFloat(); setColor(COLOR_TINT)
                            }
                            layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                                marginStart = dp(6)
                            }
                        })
                    }
                })
                addView(createTextView(entry.optString("username"), 14f, COLOR_MUTED, bold = false))

                isClickable = true
                // The click handling decides what happens with this entry, based on the mode, the
                // offered ids, the entry id and the title.
                setOnClickListener(
                    AppTrustDialogListener(this@AutofillActivity, mode, offeredIds, entryId, title),
                )
            })
        }

        // Example: 10 logins with 2 displayed adds an all-entries button showing 10. The button
        // appears only in the two narrowed modes and only when the full list is larger.
        if (mode == MatchMode.WEB_MATCHED || mode == MatchMode.BOUND) {
            if (list.size > displayed.size) {
                rootLayout.addView(createButton(getString(R.string.all_entries_button, list.size), false) { loadEntries(forceFullList = true) })
            }
        }

        rootLayout.addView(createButton(getString(R.string.cancel), false) {
            // Hands the framework a cancelled result, so no dataset is applied.
            setResult(RESULT_CANCELED)
            finish()
        })
    }

    /**
     * Fetches the full entry. optString yields "" for any missing field. The vault is locked
     * before the result is built, and a lock failure is ignored.
     */
    fun fillCredentials(entryId: String) {
        val entryJson = MxNative.invoke("get", mapOf("id" to entryId)) as JSONObject
        val fields = entryJson.getJSONObject("fields")
        val username = fields.optString("username")
        val password = fields.optString("password")
        val title = fields.optString("title")
        runCatching { MxNative.invoke("lock", emptyMap()) }

        // The title becomes the dataset's visible presentation, in a standard one-line list item.
        val presentation = RemoteViews(packageName, android.R.layout.simple_list_item_1).apply {
            setTextViewText(android.R.id.text1, title)
        }

        val dataset = Dataset.Builder(presentation).apply {
            usernameFieldId?.let { setValue(it, AutofillValue.forText(username)) }
            passwordFieldId?.let { setValue(it, AutofillValue.forText(password)) }
        }.build()

        // Returning the Dataset under EXTRA_AUTHENTICATION_RESULT with RESULT_OK lets the autofill
        // framework fill the target fields.
        val result = Intent().apply {
            putExtra(AutofillManager.EXTRA_AUTHENTICATION_RESULT, dataset)
        }
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * The error text is cleared only when loading starts, so a failure message stays visible after
     * loading ends.
     */
    fun setLoading(loading: Boolean) {
        spinner.visibility = if (loading) View.VISIBLE else View.GONE
        if (loading) {
            errorText.text = ""
        }
    }

    fun createTextView(
        text: String,
        sizeSp: Float,
        color: Int,
        bold: Boolean,
    ): TextView = TextView(this).apply {
        this.text = text
        textSize = sizeSp
        setTextColor(color)
        if (bold) {
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * A primary button is filled with COLOR_PRIMARY and white text; otherwise it is white with a
     * grey outline. Every button is full width and 52dp tall, with a 12dp top margin.
     */
    fun createButton(text: String, primary: Boolean, onClick: () -> Unit): Button =
        Button(this).apply {
            this.text = text
            isAllCaps = false
            textSize = 16f
            setTextColor(if (primary) Color.WHITE else COLOR_TEXT)
            background = GradientDrawable().apply {
                cornerRadius = dp(12).toFloat()
                setColor(if (primary) COLOR_PRIMARY else Color.WHITE)
                if (!primary) {
                    setStroke(dp(1), Color.rgb(203, 213, 225))
                }
            }
            layoutParams = LinearLayout.LayoutParams(-1, dp(52)).apply {
                topMargin = dp(12)
            }
            setOnClickListener(ClickListenerAdapter(onClick))
        }

    /**
     * The result is truncated toward zero. For example, at density 2.75, dp(24) is 66.0, which
     * gives 66, and dp(1) is 2.75, which gives 2.
     */
    fun dp(value: Int): Int {
        val density = resources.displayMetrics.density
        return (value * density).toInt()
    }
}
