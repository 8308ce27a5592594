/*
 * Runs a screen that switches, through a view animator, between a login panel and a registration
 * panel. The login panel hands off to an authorization manager and closes the screen once its auth
 * state reports success. The registration panel either checks a form and posts it through the B2C
 * API or shows a web form whose links and downloads it opens or fetches. With the scan-and-charge
 * extra, the screen stays open after login and waits for a GotCustomerEvent on the EventBus. It
 * then launches the barcode scanner and checks the cached customer's payment state before opening
 * the start/stop screen.
 */
package at.melvinix

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.melvinix.data.network.b2c.AuthorizationRequester
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.b2c.request.CreateAccountRequestBody
import at.melvinix.databinding.ActivityLoginBinding
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.PaymentMethod
import at.melvinix.io.rest.events.GotCustomerEvent
import at.melvinix.scanner.BarcodeCaptureActivity
import at.melvinix.util.downloadFile
import at.melvinix.util.openPdf
import at.melvinix.util.viewBinding
import at.melvinix.whitelabeling.WhitelabelingManager
import com.google.android.gms.common.api.CommonStatusCodes
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.io.readText
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

/**
 * Views come from the layout id given to the base class, so every binding access below assumes
 * super.onCreate has already run.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity(R.layout.activity_login) {
    private val binding: ActivityLoginBinding by viewBinding { ActivityLoginBinding.bind(it) }

    /**
     * Assigned in onCreate from EventBus.getDefault(), the same default instance that onResume
     * registers with directly, so the two stay paired.
     */
    private var bus: EventBus? = null
    /**
     * Holds the subscriptions of downloads started by the web form's download listener, and
     * onDestroy disposes them.
     */
    private val disposables = CompositeDisposable()

    @Inject
    lateinit var b2CApi: B2CApi

    /**
     * Cached copy of the repository's current customer, refreshed only while the activity is at
     * least STARTED. onActivityResult treats null as not logged in.
     */
    var loggedInCustomer: Customer? = null

    /**
     * Set only by parseExtras; when true, onCreate opens the registration panel whatever state was
     * restored.
     */
    var startRegister: Boolean = false
    /**
     * Built in onCreate before any click can reach onLoginClick, which passes it to
     * authorizeForB2CService.
     */
    private lateinit var authRequester: AuthorizationRequester

    /**
     * When true, a successful login does not finish the screen, and the GotCustomerEvent handler
     * opens the scanner instead.
     */
    var scanAndChargeAfterLogin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created once per activity instance during onCreate; launchers from the AndroidX result
        // API have to be registered before the activity reaches STARTED.
        authRequester = object : AuthorizationRequester {
            override val startAuthIntentForResult: ActivityResultLauncher<Intent> =
                authorizationManager.getAuthIntentForResultLauncher(this@LoginActivity)
        }

        // One coroutine hosts two jobs. launchIn starts the auth-state collector as a child that
        // runs alongside the rest. repeatOnLifecycle then suspends, restarts the customer
        // collection each time the activity enters STARTED and cancels it when the activity falls
        // below that state.
        lifecycleScope.launch {
            authorizationManager.currentAuthState.onEach {
                if (it.isSuccess) {
                    Timber.d("successful authorization")
                    // For scan and charge, the scanner's result must still reach this activity.
                    if (!scanAndChargeAfterLogin) finish()
                } else {
                    // Undoes what onLoginClick did, so the user can try again after a failure or a
                    // cancel.
                    binding.loginContainer.btnLogin.isEnabled = true
                    binding.loginContainer.btnRegisterSwitch.isEnabled = true
                    binding.toolbarContainer.progressSpinner.isIndeterminate = false
                    binding.toolbarContainer.progressSpinner.visibility = View.GONE

                    // A cancelled authorization is only logged, while any other failure shows the
                    // generic login error dialog.
                    if (it.exceptionOrNull() is CancellationException) {
                        Timber.d("Login Cancelled")
                    } else {
                        Timber.e("Login Error")

                        val errorMessage = getString(R.string.error_login)


                        // A neutral OK button with a null listener simply dismisses the dialog.
                        android.app.AlertDialog.Builder(this@LoginActivity).setNeutralButton(
                            "OK",
                            null
                        ).setTitle(R.string.dialog_title_error)
                            .setMessage(errorMessage)
                            .show()
                    }
                }
            }.launchIn(this)

            repeatOnLifecycle(Lifecycle.State.STARTED) {
                customerRepository.loggedInCustomerFlow.collect {
                    loggedInCustomer = it
                }
            }
        }


        // Has to run before the startRegister check below, which reads the flag this sets.
        parseExtras()

        // Configures the registration web form and starts loading it, whichever panel ends up
        // shown.
        afterViews()

        setSupportActionBar(binding.toolbarContainer.toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_normal)
            setDisplayUseLogoEnabled(false)
            setLogo(R.drawable.logo)
        }
        bus = EventBus.getDefault()

        binding.loginContainer.tvRegisterLabel.text =
            HtmlCompat.fromHtml(
                getString(R.string.login_register_label),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        binding.loginContainer.tvRegisterLabel.movementMethod = LinkMovementMethod.getInstance()

        // Restores which outer panel was showing before recreation; onSaveInstanceState writes
        // this key.
        if (savedInstanceState != null) {
            binding.viewAnimator.displayedChild = savedInstanceState.getInt(VIEW_ANIMATOR_CHILD)
        }
        // Child 1 is the registration panel and child 0 the login panel, as the showNext and
        // showPrevious calls of the switch buttons imply. This also selects the new-customer tab
        // inside registration.
        if (startRegister) {
            binding.viewAnimator.displayedChild = 1
            setNotAlreadyCustomerSelected()
        }

        binding.registerContainer.llTabHeaderRegisterTariff.visibility =
            if (WhitelabelingManager.TAB_HEADER_REGISTER_TARIFF_ENABLED) View.VISIBLE else View.GONE

        // Keeps the soft keyboard hidden when the screen opens, even though the form fields exist.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        with(binding.registerContainer) {
            btnAlreadyCustomer.setOnClickListener { setAlreadyCustomerSelected() }
            btnNotAlreadyCustomer.setOnClickListener { setNotAlreadyCustomerSelected() }
            btnRegister.setOnClickListener { onRegisterClick() }
            btnRegistered.setOnClickListener { onRegisteredClick() }
        }

        with(binding.loginContainer) {
            btnLogin.setOnClickListener { onLoginClick() }
            btnRegisterSwitch.setOnClickListener { onRegisterSwitchClick() }
        }

        // From API 33 a receiver for broadcasts that are not system-only has to declare its export
        // flag. Exporting lets the system's DownloadManager broadcast reach it, while older
        // versions take no flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                downloadCompleteReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    /**
     * Looks up the finished download by id and turns its local file URI into a FileProvider
     * content URI, then opens that URI in a viewer app. Any exception, such as a missing column, a
     * file outside the provider's paths or no matching viewer, is logged and swallowed. It also
     * hides the spinner that the download listener showed.
     */
    private val downloadCompleteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                try {
                    binding.toolbarContainer.progressSpinner.visibility = View.GONE

                    // The download is complete; handle it
                    val downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)

                    // Retrieve the file path and MIME type
                    val downloadManager =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // A missing id extra gives -1, which matches no download row, so moveToFirst
                    // is false and nothing opens. The use block closes the cursor.
                    downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
                    if (cursor.moveToFirst()) {
                        val uriString = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                        val mimeType = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIA_TYPE))

                        // Create a URI from the file path using FileProvider
                        val fileUri = Uri.parse(uriString)
                        val filePath = fileUri.path
                        if (filePath != null) {
                            val contentUri = FileProvider.getUriForFile(
                                context,
                                context.packageName + ".fileprovider",
                                File(filePath)
                            )

                            // Create an intent to open the file
                            val openFileIntent = Intent(Intent.ACTION_VIEW)
                            openFileIntent.setDataAndType(contentUri, mimeType)
                            // Plain assignment replaces any other flags and grants the viewer read
                            // access to this one content URI only.
                            openFileIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

                            // Start the intent
                            context.startActivity(openFileIntent)
                        }
                    }
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    /**
     * A flag is overwritten only when its key is present. An absent key keeps the current value,
     * false by default or whatever an earlier intent set.
     */
    private fun parseExtras() {
        val extras = intent.extras ?: return
        if (extras.containsKey(EXTRA_START_REGISTER)) {
            startRegister = extras.getBoolean(EXTRA_START_REGISTER)
        }
        //If EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN is present in Extras, set it
        if (extras.containsKey(EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN)) {
            scanAndChargeAfterLogin = extras.getBoolean(EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN)
        }
    }

    /**
     * Only the flags are re-read here. The panel choice based on startRegister was made in
     * onCreate and is not repeated.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        parseExtras()
    }

    /**
     * Resumes can repeat without a stop in between, and EventBus 2 rejects a second register of
     * the same subscriber, hence the check. While registered, onEventMainThread receives events on
     * the main thread.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this@LoginActivity)) {
            EventBus.getDefault().register(this@LoginActivity)
        }
    }

    /**
     * Events posted between this stop and the next resume are not delivered to this activity.
     */
    override fun onStop() {
        super.onStop()
        bus!!.unregister(this@LoginActivity)
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate. Pending download subscriptions are dropped too,
        // so none outlive the activity.
        unregisterReceiver(downloadCompleteReceiver)
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            // The up arrow closes the screen, and the item is still passed to super, whose result
            // is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * The form page gets JavaScript and DOM storage, and WebViewController keeps navigation inside
     * the WebView. The back key steps through web history before leaving, and downloads either
     * open as PDFs or go through downloadFile.
     */
    fun afterViews() {
        with(binding.registerContainer.wvRegisterForm) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewController()
            // Only ACTION_DOWN of back is consumed. The matching ACTION_UP and all other keys
            // return false and keep their default handling.
            setOnKeyListener { v, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val webview = v as WebView
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> if (webview.canGoBack()) {
                            webview.goBack()
                            return@setOnKeyListener true
                        } else {
                            onBackPressed()
                            return@setOnKeyListener true
                        }
                    }
                }
                return@setOnKeyListener false
            }
            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                if ("application/pdf" == mimetype) {
                    if (url.endsWith(".pdf")) {
                        openPdf(this@LoginActivity, url)
                        return@setDownloadListener
                    }
                }
                // Subscribed without handlers. The spinner shown below stays visible until
                // downloadCompleteReceiver hides it on the completion broadcast.
                val disposable =
                    downloadFile(context, url, mimetype, contentDisposition, userAgent)
                        .subscribe()
                disposables.add(disposable)
                binding.toolbarContainer.progressSpinner.visibility = View.VISIBLE
            }
            loadUrl(getString(R.string.url_newCustomer))
        }
    }

    /**
     * Keeps the two tab buttons mutually exclusive, with inner child 0 for existing customers. The
     * check skips the assignment when that child is already shown.
     */
    private fun setAlreadyCustomerSelected() {
        with(binding.registerContainer) {
            btnAlreadyCustomer.isSelected = true
            btnNotAlreadyCustomer.isSelected = false
            if (viewAnimatorRegister.displayedChild != 0) {
                viewAnimatorRegister.displayedChild = 0
            }
        }
    }

    /**
     * Mirror of setAlreadyCustomerSelected, showing inner child 1 for new customers.
     */
    private fun setNotAlreadyCustomerSelected() {
        with(binding.registerContainer) {
            btnAlreadyCustomer.isSelected = false
            btnNotAlreadyCustomer.isSelected = true
            if (viewAnimatorRegister.displayedChild != 1) {
                viewAnimatorRegister.displayedChild = 1
            }
        }
    }

    /**
     * Disabling both buttons blocks a second authorization while one is running. The auth-state
     * collector in onCreate restores them on failure, and a success usually finishes the screen.
     */
    private fun onLoginClick() {
        binding.loginContainer.btnLogin.isEnabled = false
        binding.loginContainer.btnRegisterSwitch.isEnabled = false
        binding.toolbarContainer.progressSpinner.isIndeterminate = true
        binding.toolbarContainer.progressSpinner.visibility = View.VISIBLE

        authorizationManager.authorizeForB2CService(authRequester)
    }

    /**
     * Checks run in order: all four fields non-empty and the passwords equal, then the pattern,
     * then the request. For example, "Secret1" typed twice passes. "secret1" twice fails the
     * pattern because it has no capital letter, so it shakes and shows the rule.
     */
    private fun onRegisterClick() {
        with(binding.registerContainer) {
            val email = registerEmail.text.toString()
            val password = registerPassword.text.toString()
            val passwordConfirm = registerPasswordConfirm.text.toString()
            val cardnumber = registerCardnumber.text.toString()

            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(
                    passwordConfirm
                ) && !TextUtils.isEmpty(cardnumber) && password == passwordConfirm
            ) {
                // The pattern is checked only once the fields are filled and equal, so a mismatch
                // is reported before a weak password.
                if (PW_PATTERN.matcher(password).matches()) {
                    btnRegistered.isEnabled = false
                    btnRegister.isEnabled = false
                    binding.toolbarContainer.progressSpinner.isIndeterminate = true
                    binding.toolbarContainer.progressSpinner.visibility = View.VISIBLE
                    // Runs in lifecycleScope, so the request is cancelled if the activity is
                    // destroyed. Every exception is turned into an error dialog.
                    lifecycleScope.launch {
                        try {
                            val requestBody = CreateAccountRequestBody(email, cardnumber, password, passwordConfirm, WhitelabelingManager.EMP_ID, "pre-b2c")
                            b2CApi.createAccount(requestBody)
                            onAccountCreated()
                        } catch (ex: Exception) {
                            Timber.e(ex, "Register Error")
                            var errorMessage = getString(R.string.error_alert)

                            // The generic message stays for non-HTTP failures and for HTTP 500.
                            // Other HTTP codes show the raw error body when it is not empty, so a
                            // 400 whose body reads "Card number unknown" shows exactly that text.
                            if (ex is HttpException) {
                                if (ex.code() == 500) {
                                    errorMessage = getString(R.string.error_alert)
                                } else {
                                    val errorBody = ex.response()?.errorBody()
                                    if (errorBody != null) {
                                        val message = errorBody.charStream().readText()
                                        if (message.isNotEmpty()) {
                                            errorMessage = message
                                        }
                                    }
                                }
                            }

                            // Restores the controls disabled before the request so the user can
                            // resubmit.
                            binding.registerContainer.btnRegistered.isEnabled = true
                            binding.registerContainer.btnRegister.isEnabled = true
                            binding.toolbarContainer.progressSpinner.isIndeterminate = false
                            binding.toolbarContainer.progressSpinner.visibility = View.GONE

                            AlertDialog.Builder(this@LoginActivity).setNeutralButton(
                                "OK",
                                null
                            ).setTitle(R.string.dialog_title_error)
                                .setMessage(errorMessage)
                                .show()
                        }
                    }
                } else {
                    // Both password fields shake, since the pattern failure is about the password
                    // itself.
                    val animShake = AnimationUtils.loadAnimation(this@LoginActivity, R.anim.shake_anim)

                    tilRegisterPassword.startAnimation(animShake)
                    tilRegisterPasswordConfirm.startAnimation(animShake)

                    showDialog(R.string.note, R.string.register_password_match_regex)
                }
            } else {
                // Only the first empty field in the order email, card number, password,
                // confirmation shakes. The mismatch dialog appears only when all four are filled.
                if (TextUtils.isEmpty(email)) {
                    val animShake =
                        AnimationUtils.loadAnimation(this@LoginActivity, R.anim.shake_anim)
                    tilRegisterEmail.startAnimation(animShake)
                } else if (TextUtils.isEmpty(cardnumber)) {
                    val animShake =
                        AnimationUtils.loadAnimation(this@LoginActivity, R.anim.shake_anim)
                    tilRegisterCardnumber.startAnimation(animShake)
                } else if (TextUtils.isEmpty(password)) {
                    val animShake =
                        AnimationUtils.loadAnimation(this@LoginActivity, R.anim.shake_anim)
                    tilRegisterPassword.startAnimation(animShake)
                } else if (TextUtils.isEmpty(passwordConfirm)) {
                    val animShake =
                        AnimationUtils.loadAnimation(this@LoginActivity, R.anim.shake_anim)
                    tilRegisterPasswordConfirm.startAnimation(animShake)
                } else if (password != passwordConfirm) {
                    showDialog(
                        R.string.dialog_title_error,
                        R.string.error_password_reset_pw_repeat_no_match
                    )
                }
            }
        }
    }

    /**
     * Platform dialog with a single OK button that just dismisses it.
     */
    private fun showDialog(@StringRes title: Int, @StringRes content: Int) {
        android.app.AlertDialog.Builder(
            this@LoginActivity,
        ).setNeutralButton("OK", null).setTitle(title).setMessage(content).show()
    }

    /**
     * Moves the outer animator from login to registration and resets the inner tab to existing
     * customer.
     */
    private fun onRegisterSwitchClick() {
        binding.viewAnimator.showNext()
        setAlreadyCustomerSelected()
    }

    private fun onRegisteredClick() {
        // Returns the outer animator to the login panel; onAccountCreated uses it as well.
        binding.viewAnimator.showPrevious()
    }

    /**
     * Delivered only while registered, between onResume and onStop. Outside scan-and-charge mode
     * the event is ignored. The request code 9001 is the one onActivityResult checks for.
     */
    fun onEventMainThread(event: GotCustomerEvent?) {
        //Wait for logged in event
        if (scanAndChargeAfterLogin) {
            val intent = Intent(this@LoginActivity, BarcodeCaptureActivity::class.java)
            intent.putExtra("EXTRA_AUTO_FOCUS", true)
            intent.putExtra("EXTRA_USE_FLASH", false)
            @Suppress("DEPRECATION") startActivityForResult(
                intent,
                9001
            )
        }
    }

    /**
     * Only request 9001 is handled here and everything else goes to super. A result has to be
     * SUCCESS with data and a non-empty barcode, otherwise it is only logged or ignored. Because
     * && binds tighter than ||, the payment check reads (credit card and expired) or (credit card
     * and blocked). A card customer with null paymentInfo, or a non-card customer with expired
     * info, goes on to charging.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 9001) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    val barcode: String? = data.getStringExtra("EXTRA_BARCODE_EVSE_ID")
                    if (!TextUtils.isEmpty(barcode)) {
                        if (loggedInCustomer == null) {
                            android.app.AlertDialog.Builder(this@LoginActivity).setNeutralButton(
                                "OK",
                                null
                            )
                                .setMessage(R.string.dialog_detail_not_logged_in)
                                .show()
                        } else if (loggedInCustomer!!.getPaymentMethod() == PaymentMethod.CREDIT_CARD && loggedInCustomer!!.paymentInfo?.isExpired() == true || loggedInCustomer!!.getPaymentMethod() == PaymentMethod.CREDIT_CARD && loggedInCustomer!!.paymentInfo?.blocked == true) {
                            android.app.AlertDialog.Builder(this@LoginActivity).setNeutralButton(
                                "OK",
                                null
                            ).setMessage(R.string.error_start_charge_cause_payment)
                                .show()
                        } else {
                            // finish only schedules the close, so the start/stop screen still
                            // opens. Back from it then skips this login screen.
                            finish()
                            startActivity(
                                StartStopActivity.createStartIntent(
                                    this,
                                    barcode,
                                    true
                                )
                            )
                        }
                    }
                } else {
                    Timber.d("No barcode captured, intent data is null")
                }
            } else {
                // Logs the status name of any non-success result, such as the user leaving the
                // scanner.
                Timber.e(CommonStatusCodes.getStatusCodeString(resultCode))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Dialogs do not block, so onRegisteredClick at the end flips back to the login panel behind
     * them. Each dialog is non-cancelable, and the Next button chains into the second notice.
     */
    private fun onAccountCreated() {
        binding.registerContainer.btnRegistered.isEnabled = true
        binding.registerContainer.btnRegister.isEnabled = true
        binding.toolbarContainer.progressSpinner.isIndeterminate = false
        binding.toolbarContainer.progressSpinner.visibility = View.GONE
        AlertDialog.Builder(this@LoginActivity).setTitle(R.string.note).setCancelable(false)
            .setMessage(R.string.register_success_message)
            .setNeutralButton(R.string.next) { dialog, which ->
                AlertDialog.Builder(this@LoginActivity)
                    .setTitle(R.string.note)
                    .setCancelable(false)
                    .setMessage(
                        R.string.register_card_remember_notification
                    )
                    .setNeutralButton(R.string.ok, null)
                    .show()
            }.show()
        onRegisteredClick()
    }

    /**
     * Every URL loads in the same WebView because it returns true after loading manually. The
     * exception is a URL ending in ".pdf", which goes to openPdf. The suffix test is
     * case-sensitive and ignores query strings, so "a.PDF" or "a.pdf?v=2" load in the WebView.
     */
    inner class WebViewController : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.endsWith(".pdf")) {
                openPdf(applicationContext, url)
                return true
            }
            view.loadUrl(url)
            return true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in onCreate to restore the outer panel.
        outState.putInt(VIEW_ANIMATOR_CHILD, binding.viewAnimator.displayedChild)
    }

    companion object {
        const val EXTRA_START_REGISTER = "EXTRA_START_REGISTER"

        const val EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN = "EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN"

        /**
         * Used only as the saved-state bundle key, not as an intent extra.
         */
        const val VIEW_ANIMATOR_CHILD = "KEY_DISPLAYED_CHILD"

        /**
         * have at least one upper case, one lower case, one number and at least 7 characters
         */
        val PW_PATTERN: Pattern =
            Pattern.compile("^(?=.*[A-Z])(?=.*[a-z])(?=.*[0-9]).{7,}$")

        /**
         * Sets only the start-register extra. Callers that want scan-and-charge have to add
         * EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN themselves.
         */
        fun createIntent(context: Context, startRegister: Boolean): Intent {
            return Intent(context, LoginActivity::class.java)
                .putExtra(EXTRA_START_REGISTER, startRegister)
        }
    }
}
