/*
 * Shows one charging point and lets the user start or stop a remote charging session there, with a
 * running display of duration and price. onCreate resolves the EVSE and its location on the IO
 * dispatcher, then switches to the main thread to render them or show an error. The start/stop
 * switcher follows the stored current charging process: stop is shown only while that process
 * belongs to this screen's evseId. Start and stop requests run on IO through the B2C API and come
 * back on the main thread through small extension functions that call the on...Success or
 * on...Failed methods. A request disables both buttons and shows the toolbar spinner first, and
 * the method that handles its result resets them.
 */
package at.melvinix

import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.esb.request.StartStopChargingSessionRequestBody
import at.melvinix.data.network.esb.response.ChargingSessionStartStopResponse
import at.melvinix.data.network.esb.response.StartStopRequestType
import at.melvinix.data.network.poi.model.evse.ConnectorType
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.domain.models.ChargeRange
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.models.PaymentMethod
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.fragment.ChangePaymentInfoDialogFragment
import at.melvinix.io.rest.events.ChargeCancelledEvent
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.model.StationLayoutHelper
import at.melvinix.util.DynamicShortcutManager
import at.melvinix.util.LastKnownLocationProvider
import at.melvinix.util.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.seconds
import org.threeten.bp.Instant
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import timber.log.Timber

/**
 * Creates a Kotlin [Flow] that emits a tick every second.
 */
internal fun tickerFlow(): Flow<Unit> = flow {
    // The first tick is emitted at once, then one follows after each one-second delay. The loop
    // never ends by itself, so the flow stops only when the collecting coroutine is cancelled,
    // which makes delay throw.
    while (true) {
        emit(Unit)
        delay(1.seconds)
    }
}

/** Switches the button toggle group to show the "Start" button. */
internal fun showStartButton(viewSwitcher: ViewSwitcher?) {
    // Child index 0 must be the start button in the layout's switcher. A null switcher leaves the
    // UI unchanged.
    viewSwitcher?.displayedChild = 0
}

/** Switches the button toggle group to show the "Stop" button. */
internal fun showStopButton(viewSwitcher: ViewSwitcher?) {
    // Child index 1 must be the stop button, matching showStartButton's use of index 0.
    viewSwitcher?.displayedChild = 1
}

@AndroidEntryPoint
class StartStopActivity : at.melvinix.Hilt_StartStopActivity(R.layout.activity_start_stop) {
    private var eventBus: EventBus? = null
    internal var stationLayoutHelper: StationLayoutHelper? = null
    /**
     * Replaced in startChargingClicked by a fresh network fetch. It is read for the tariff lookup
     * in setupView, and its printedNumber is stored with a newly started charging process.
     */
    internal var customer: Customer? = null
    /**
     * Resolved in onCreate from chargingLocation. Many methods dereference it with !!, so they
     * throw if they run before it is set.
     */
    internal var evse: DisplayEvse? = null
    internal var chargingLocation: DisplayLocationWithEvses? = null
    /**
     * Holds only the most recent subscription from startTimerForUiUpdates, and onDestroy disposes
     * it.
     */
    internal var timerDisposable: Disposable? = null

    /**
     * When true, neither setupView nor the timer writes the elapsed-time price into tvPriceSum.
     */
    internal var billingPerKwhSupported: Boolean = false

    @Inject
    lateinit var operatorRepository: OperatorRepository
    /**
     * Read by both price calculations. The local variable of the same name inside setupView does
     * not assign this field.
     */
    internal var matchedTariffChargeRange: ChargeRange? = null

    internal val binding by viewBinding(StartStopActivityBindingFunction)

    /**
     * Taken from the intent extras. onCreate replaces it with the evseId of any active charging
     * process.
     */
    internal var evseId: String? = null
    /**
     * When true, startChargingClicked skips the distance check.
     */
    private var fromBarcode = false
    private var fromCriticalBattery = false

    @Inject
    lateinit var b2CApi: B2CApi

    /**
     * Formats with a comma separator and two decimals. For example, 13.5 becomes "€ 13,50" and 0.0
     * becomes "€ 0,00".
     */
    internal val priceFormatter: DecimalFormat = DecimalFormat(
        "'€' 0.00",
        DecimalFormatSymbols(Locale.GERMAN).apply {
            decimalSeparator = ','
        }
    )

    internal val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FirebaseEventLogger.logEvent(FirebaseEvent.StartStopOpen)

        // Collects only while the activity is at least STARTED, so the switcher follows the
        // charging process without updating hidden views. A process for a different EVSE still
        // shows the start button.
        lifecycleScope.launch {
            repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                chargingProcessRepository.currentChargingProcess.collect { chargingProcess ->
                    if (chargingProcess != null && chargingProcess.evseId == evseId) {
                        showStopButton(binding.vsStartStopLoading)
                    } else {
                        showStartButton(binding.vsStartStopLoading)
                    }
                }
            }
        }
        lifecycleScope.launch { collectCustomer() }
        startTicker(lifecycleScope)

        // Extras must be parsed before the IO load below reads evseId.
        parseExtras()
        stationLayoutHelper = StationLayoutHelper(this, customerRepository, chargingProcessRepository)
        eventBus = EventBus.getDefault()

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_normal)
            setDisplayUseLogoEnabled(false)
            setLogo(R.drawable.logo)
            title = getString(R.string.menu_current_charges)
        }

        binding.ibInfoButton.setOnClickListener {
            AlertDialog.Builder(this)
                .setNeutralButton("OK", null)
                .setTitle(getString(R.string.note))
                .setMessage(getString(R.string.info_charging_duration))
                .show()
        }

        binding.ibPriceInfoButton.setOnClickListener {
            AlertDialog.Builder(this)
                .setNeutralButton("OK", null)
                .setTitle(getString(R.string.note))
                .setMessage(getString(R.string.info_price))
                .show()
        }

        binding.srlStartStop.setOnRefreshListener {
            refreshEvseStatus()
        }

        // Pull-to-refresh is enabled only when the scroll view is at its very top, so scrolling
        // back up through the content does not trigger a refresh.
        binding.svStartStopScrollView.viewTreeObserver.addOnScrollChangedListener {
            binding.srlStartStop.isEnabled = binding.svStartStopScrollView.scrollY == 0
        }

        // Buttons start disabled; refreshEvseStatus enables them again when it finishes. setupView
        // shows the plugs view, which stays hidden until then.
        enableDisableButton(false)
        binding.plugs.visibility = View.GONE


        lifecycleScope.launch {
            // Refreshes the EVSE status on every resume. If this runs before the IO load below has
            // set evse, only the spinner and buttons are reset.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                refreshEvseStatus()
            }
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // An active charging process takes priority over the intent's evseId, so an intent
            // with no EVSE, such as the battery intent, still opens the EVSE that is charging.
            val chargingProcess = chargingProcessRepository.currentChargingProcess.value
            if (chargingProcess != null) {
                evseId = chargingProcess.evseId
            }
            chargingLocation = evseId?.let { chargingLocationRepository.findChargingLocationContainingEvseId(it) }
            chargingLocation?.let { location ->
                // load the extended location when the address is missing
                if (location.address == null) {
                    // If the extended lookup returns nothing, chargingLocation becomes null and
                    // the error dialog is shown below.
                    chargingLocation = chargingLocationRepository.getChargingLocationsExtended(listOf(location.id)).firstOrNull()?.toDisplayChargingLocation()
                }
            }
            // Stays null when the location has no EVSE with this id, which also leads to the error
            // dialog.
            evse = chargingLocation?.evses?.firstOrNull { it.evseId == evseId }

            withContext(Dispatchers.Main) {
                // UI work goes back to the main thread. Both values must be present because
                // setupView dereferences them with !!.
                if (chargingLocation != null && evse != null) {
                    refreshStatus(chargingProcessRepository.currentChargingProcess.value)
                } else {
                    showErrorDialog()
                }
            }

        }

        // These handlers can fire before the IO load completes. The buttons stay disabled until a
        // refresh finishes, which keeps the start and stop paths from running early.
        binding.ibStartLoading.setOnClickListener { startChargingClicked() }
        binding.ibStopLoading.setOnClickListener { stopChargingClicked() }

        binding.rlInfoButtonRoot.setOnClickListener { onDurationInfoClick() }
        binding.rlInfoPriceButtonRoot.setOnClickListener { onPriceInfoClick() }

        // Runs after parseExtras, so the critical-battery dialog uses the intent's flag.
        checkFromBattery()
    }

    /**
     * Only keys present in the bundle overwrite the fields. A new intent without a key keeps the
     * earlier value, for example fromBarcode.
     */
    private fun parseExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_EVSEID)) {
                evseId = bundle.getString(EXTRA_EVSEID)
            }
            if (bundle.containsKey(EXTRA_FROMBARCODE)) {
                fromBarcode = bundle.getBoolean(EXTRA_FROMBARCODE)
            }
            if (bundle.containsKey(EXTRA_FROMCRITICALBATTERY)) {
                fromCriticalBattery = bundle.getBoolean(EXTRA_FROMCRITICALBATTERY)
            }
        }
    }

    private fun checkFromBattery() {
        if (fromCriticalBattery) {
            AlertDialog.Builder(this)
                .setNeutralButton("OK", null)
                .setTitle(R.string.note)
                .setMessage(R.string.battery_level_critical)
                .show()
        }
    }

    /**
     * Re-parsing here means onNewIntent's checkFromBattery sees the new intent's flags.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        parseExtras()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        checkFromBattery()
    }

    override fun onResume() {
        super.onResume()

        binding.toolbar.toolbarLogo.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // As the task root there is nothing to return to, so the main screen is started
            // instead of finishing. Either way the item still goes to super.
            if (isTaskRoot) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun startChargingClicked() {

        // Checks run in this order: distance (skipped for barcode starts), then an existing
        // charging process, then the network checks below. Only the last step disables the
        // buttons.
        if (!fromBarcode && !geoCheck(chargingLocation)) {
            AlertDialog.Builder(this)
                .setNeutralButton("OK", null)
                .setTitle(R.string.dialog_title_error)
                .setMessage(getString(R.string.error_start_charge_cause_distance))
                .show()
        } else if (chargingProcessRepository.currentChargingProcess.value != null) {
            AlertDialog.Builder(this)
                .setNeutralButton("OK", null)
                .setTitle(R.string.dialog_title_error)
                .setMessage(getString(R.string.error_start_charge_cause_current_charge))
                .show()
        } else {

            enableDisableButton(false)
            binding.toolbar.progressSpinner.visibility = View.VISIBLE

            lifecycleScope.launch(Dispatchers.IO) {
                // The customer is fetched fresh so the payment checks use current data. A null
                // result takes the generic start-failure path.
                val customer = customerRepository.getCustomerFromNetwork()
                if (customer == null) {
                    withContext(Dispatchers.Main) { reportStartChargingFailure() }
                    return@launch
                }
                this@StartStopActivity.customer = customer

                // A blocked card is checked before an expired one, so a card that is both blocked
                // and expired shows the blocked message. These early returns restore the spinner
                // and buttons themselves because no result handler runs.
                if (customer.getPaymentMethod() == PaymentMethod.CREDIT_CARD
                    && customer.paymentInfo?.blocked == true) {
                    withContext(Dispatchers.Main) {
                        binding.toolbar.progressSpinner.visibility = View.GONE
                        enableDisableButton(true)
                        showChangePaymentInformationDialog(R.string.profile_credit_card_blocked)
                    }
                    return@launch
                }

                if (customer.getPaymentMethod() == PaymentMethod.CREDIT_CARD
                    && customer.paymentInfo?.isExpired() == true) {
                    withContext(Dispatchers.Main) {
                        binding.toolbar.progressSpinner.visibility = View.GONE
                        enableDisableButton(true)
                        showChangePaymentInformationDialog(R.string.profile_credit_card_expired)
                    }
                    return@launch
                }

                try {
                    // Each request gets a new random UUID. If evse is null, the !! throws here and
                    // the catch below turns that into the start-failure path.
                    val response = b2CApi.startChargingSession(
                        StartStopChargingSessionRequestBody(UUID.randomUUID().toString(), evseId = evse!!.evseId)
                    )
                    withContext(Dispatchers.Main) { handleStartSessionSuccess(response) }
                } catch (throwable: Throwable) {
                    Timber.e(throwable, "Error Start Charging Session")
                    withContext(Dispatchers.Main) { reportStartChargingFailureOnError() }
                }
            }
        }
    }

    private fun stopChargingClicked() {
        // The shortcut list is updated before any check, so it changes even when no process exists
        // and the stop is rejected.
        DynamicShortcutManager.setAvailableShortcuts(listOf(DynamicShortcutManager.Shortcut.SCAN_AND_CHARGE), this)

        val chargingProcess = chargingProcessRepository.currentChargingProcess.value
        // With no stored process there is nothing to stop, so the switcher goes back to start and
        // the buttons are re-enabled.
        if (chargingProcess == null) {
            AlertDialog.Builder(this)
                .setNeutralButton("OK", null)
                .setTitle(R.string.dialog_title_error)
                .setMessage(R.string.error_alert)
                .show()
            enableDisableButton(true)
            showStartButton(binding.vsStartStopLoading)
            return
        }

        binding.toolbar.progressSpinner.visibility = View.VISIBLE
        enableDisableButton(false)

        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Re-read on the IO thread because the process may have been cleared since the
                // click. A missing id restores the start state without showing a dialog.
                val transactionId = chargingProcessRepository.currentChargingProcess.value?.uuId
                if (transactionId == null) {
                    withContext(Dispatchers.Main) {
                        binding.toolbar.progressSpinner.visibility = View.GONE
                        showStartButton(binding.vsStartStopLoading)
                        enableDisableButton(true)
                    }
                    return@launch
                }
                // The request uses the charging process's evseId, not this screen's evseId field.
                val response = b2CApi.stopChargingSession(
                    StartStopChargingSessionRequestBody(transactionId, evseId = chargingProcess.evseId)
                )
                withContext(Dispatchers.Main) { handleStopSessionSuccess(response) }
            } catch (throwable: Throwable) {
                Timber.e(throwable, "Error Stop Charging Session")
                withContext(Dispatchers.Main) { handleStopChargingFailure() }
            }
        }
    }

    /**
     * The positive button opens the payment-change dialog fragment. The negative button only
     * closes the alert.
     */
    internal fun showChangePaymentInformationDialog(messageResInt: Int) {
        AlertDialog.Builder(this)
            .setTitle(R.string.note)
            .setMessage(messageResInt)
            .setPositiveButton(R.string.profile_credit_card_expiring_button_change_now) { _, _ ->
                val changePaymentInfoDialogFragment = ChangePaymentInfoDialogFragment()
                changePaymentInfoDialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_Smatrics)
                changePaymentInfoDialogFragment.show(supportFragmentManager, null)
            }
            .setNegativeButton(R.string.profile_credit_card_expiring_button_close, null)
            .show()
    }

    /**
     * Puts the start button back, since the failed request did not change the charging state.
     */
    internal fun onStartChargingSessionRequestFailed() {
        binding.toolbar.progressSpinner.visibility = View.GONE
        showStartButton(binding.vsStartStopLoading)
        enableDisableButton(true)
        showErrorAlertDialog()
    }

    /**
     * Keeps the stop button because the session is still considered running after a failed stop
     * request.
     */
    internal fun onStopChargingSessionRequestFailed() {
        binding.toolbar.progressSpinner.visibility = View.GONE
        showStopButton(binding.vsStartStopLoading)
        enableDisableButton(true)
        showErrorAlertDialog()
    }

    /**
     * Runs whenever a response arrives. Whether the start succeeded is decided by isSuccess for
     * REMOTE_START.
     */
    internal fun onStartSessionRequestSuccess(startStopChargingSessionResponse: ChargingSessionStartStopResponse) {
        binding.toolbar.progressSpinner.visibility = View.GONE
        enableDisableButton(true)

        if (startStopChargingSessionResponse.isSuccess(StartStopRequestType.REMOTE_START)) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The process is stored only when evseId is known, but the EVSE status is set to
                // CHARGING in either case. onStartSessionSuccess runs only after both calls
                // return.
                evseId?.let {
                    chargingProcessRepository.startChargingProcess(it, startStopChargingSessionResponse.sessionId, customer?.printedNumber)
                }
                chargingLocationRepository.setEvseStatus(evse!!.evseId, EvseStatus.CHARGING)
                withContext(Dispatchers.Main) { onStartSessionSuccess() }
            }
        } else {
            // A rejected start shows the parsed status code. That code may be null, which gives
            // the generic message.
            showErrorAlertDialog(startStopChargingSessionResponse.parsedHubjectStatusCode)
        }
    }

    internal fun onStopSessionRequestSuccess(startStopChargingSessionResponse: ChargingSessionStartStopResponse) {
        binding.toolbar.progressSpinner.visibility = View.GONE
        enableDisableButton(true)

        if (startStopChargingSessionResponse.isSuccess(StartStopRequestType.REMOTE_STOP)) {

            // The dialog cannot be cancelled, so OK is its only exit, and only OK triggers
            // stopSessionRequestSuccess.
            AlertDialog.Builder(this)
                .setNeutralButton("OK") { _, _ ->
                    lifecycleScope.launch(Dispatchers.IO) { stopSessionRequestSuccess(this@StartStopActivity) }
                }
                .setTitle(R.string.charge_cancelled_title)
                .setCancelable(false)
                .setMessage(R.string.charge_stopped)
                .show()

        } else {
            // The option to remove the charging process is offered only when the response carries
            // a parsed status code.
            showErrorAlertDialog(startStopChargingSessionResponse.parsedHubjectStatusCode, startStopChargingSessionResponse.parsedHubjectStatusCode != null)
        }
    }

    internal fun showErrorAlertDialog(hubjectStatusCode: Int? = null, showRemoveChargingProcessButton: Boolean = false) {

        val builder = AlertDialog.Builder(this)
            .setNeutralButton("OK", null)
            .setTitle(R.string.dialog_title_error)

        // Maps status code ranges to messages. For example, 150 uses the 101..200 text. Codes not
        // listed, such as 205 or 800, and null all fall back to error_alert.
        val message: String = when {
            hubjectStatusCode != null && hubjectStatusCode in 1..22 -> getString(R.string.OICP_001_022)
            hubjectStatusCode != null && hubjectStatusCode in 101..200 -> getString(R.string.OICP_101_200)
            hubjectStatusCode != null && hubjectStatusCode in 210..400 -> getString(R.string.OICP_210_400)
            hubjectStatusCode != null && hubjectStatusCode == 500 -> getString(R.string.error_server)
            hubjectStatusCode != null && hubjectStatusCode == 501 -> getString(R.string.OICP_501)
            hubjectStatusCode != null && hubjectStatusCode == 510 -> getString(R.string.OICP_510)
            hubjectStatusCode != null && hubjectStatusCode == 601 -> getString(R.string.OICP_601)
            hubjectStatusCode != null && hubjectStatusCode == 602 -> getString(R.string.OICP_602)
            hubjectStatusCode != null && hubjectStatusCode in 603..604 -> getString(R.string.OICP_603_604)
            hubjectStatusCode != null && hubjectStatusCode == 700 -> getString(R.string.OICP_700)
            else -> getString(R.string.error_alert)
        }

        // The remove button stops the stored charging process, sets the EVSE back to AVAILABLE,
        // and then shows the generic error dialog.
        if (showRemoveChargingProcessButton) {
            builder.setNegativeButton(R.string.charge_remove) { _, _ ->
                lifecycleScope.launch(Dispatchers.IO) { stopChargingAndReleaseEvse() }
            }
        }

        // A non-null code is appended in parentheses, for example "… (205)". A null code adds
        // nothing.
        builder.setMessage("$message${hubjectStatusCode?.let { " ($it)" } ?: ""}")
        builder.show()
    }

    /**
     * Both buttons always change together; a disabled button is dimmed to alpha 0.6.
     */
    internal fun enableDisableButton(enable: Boolean) {
        binding.ibStartLoading.apply {
            isEnabled = enable
            alpha = if (enable) 1.0f else 0.6f
        }
        binding.ibStopLoading.apply {
            isEnabled = enable
            alpha = if (enable) 1.0f else 0.6f
        }
    }

    /**
     * Requires chargingLocation and evse to be set; otherwise the !! calls throw.
     */
    internal fun setupView() {

        binding.tvTitle.text = chargingLocation!!.getLocalizedName()
        binding.tvSubtitle.text = chargingLocation!!.getFullAddress()

        binding.tvChargingSubtitle.text = evse!!.displayNameLong(applicationContext, evse!!.connector.powerKw)


        // The tariff is looked up only when a customer is known. The result is passed to
        // applyTariffChargeRange on the main thread, and a null result leaves the price views
        // unchanged.
        if (customer != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                // The second flag is true for every connector that is not DC. The tariff is looked
                // up only once a customer is known: the logged-in one, or the one fetched on start.
                val matchedTariffChargeRange = operatorRepository.getMatchedTariffChargeRange(customer, chargingLocation!!.cpoId, evse!!.connector.powerType != ConnectorType.DC, evse!!.connector.powerKw)

                withContext(Dispatchers.Main) {
                    matchedTariffChargeRange?.let { applyTariffChargeRange(this@StartStopActivity, it) }
                }
            }
        }

        // Plug details are built for this single EVSE only, or for an empty list if evse is null.
        stationLayoutHelper?.getPlugsDefaultDetail(
            binding.plugs, evse?.let { listOf(it) }.orEmpty(), chargingLocation?.operatorId
        )
        binding.plugs.visibility = View.VISIBLE

        // This sets only the yellow icon. A non-favorite location keeps whatever icon the layout
        // defines until setFavoriteButton runs.
        if (chargingLocationRepository.isFavorite(chargingLocation!!.id)) {
            binding.ibFavoriteButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.fav_yellow, null))
        }

        binding.ibFavoriteButton.setOnClickListener {
            // The button is disabled while toggleFavorite runs on IO, so repeated taps cannot
            // queue up several toggles.
            binding.ibFavoriteButton.isEnabled = false
            lifecycleScope.launch(Dispatchers.IO) { toggleFavorite(this@StartStopActivity) }
        }


        // Only an existing process rebuilds the duration, price and timer. Without one, these
        // views keep their layout state.
        val currentChargingProcessEntity = chargingProcessRepository.currentChargingProcess.value

        // reconstruct timer for existing charge-process
        if (currentChargingProcessEntity != null) {
            binding.tvChargingDurationTime.isEnabled = true
            binding.tvChargingDurationTitle.isEnabled = true
            binding.tvPriceSum.isEnabled = true
            binding.tvPriceTitle.isEnabled = true

            // Counts whole minutes, so 59 seconds of charging still shows 0 min.
            val totalMinutesSiceStart = ChronoUnit.MINUTES.between(
                currentChargingProcessEntity.startTime,
                Instant.now()
            ).toInt()

            // Hours are not padded, but minutes are padded to two digits. For example, 125 minutes
            // gives "2" and "05", shown as "2 h 05 min".
            val hours = "" + (totalMinutesSiceStart / 60)
            var minutes = "" + totalMinutesSiceStart % 60

            if (minutes.length == 1) {
                minutes = "0$minutes"
            }

            binding.tvChargingDurationTime.text = String.format("%s h %s min", hours, minutes)

            // The price is the base charge plus minutes times the per-minute rate, with 0.0 for
            // any missing part. For example, base 1.0, rate 0.1 and 125 minutes give 13.5, shown
            // as "€ 13,50".
            if (matchedTariffChargeRange != null && !billingPerKwhSupported) {
                val country = chargingLocation?.country
                val base = matchedTariffChargeRange?.getChargeEventPrice(country) ?: 0.0
                val termTimePrice = matchedTariffChargeRange?.getConnectDurationPrice(country) ?: 0.0
                binding.tvPriceSum.text = priceFormatter.format(totalMinutesSiceStart * termTimePrice + base)
            }

            // The timer keeps these two views current after this one-time calculation.
            startTimerForUiUpdates()
        }
    }

    /**
     * Unlike setupView, this sets the icon for both states, so it reflects the current favorite
     * value either way.
     */
    internal fun setFavoriteButton() {
        binding.ibFavoriteButton.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (chargingLocationRepository.isFavorite(chargingLocation!!.id)) R.drawable.fav_yellow
                else R.drawable.fav_grey, null
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the five-second UI timer so it no longer touches the views after destruction.
        timerDisposable?.dispose()
    }

    private fun onDurationInfoClick() {
        AlertDialog.Builder(this)
            .setNeutralButton("OK", null)
            .setTitle(R.string.note)
            .setMessage(R.string.info_charging_duration)
            .show()
    }


    private fun onPriceInfoClick() {
        AlertDialog.Builder(this)
            .setNeutralButton("OK", null)
            .setTitle(R.string.note)
            .setMessage(R.string.info_price)
            .show()
    }

    override fun onEventMainThread(chargeCancelledEvent: ChargeCancelledEvent) {
        super.onEventMainThread(chargeCancelledEvent)
        // Events for other EVSEs are ignored. For this EVSE, the UI is reset and the status is
        // fetched again.
        if (evseId == chargeCancelledEvent?.evseId) {
            resetUiAfterError(this)
            refreshEvseStatus()
        }
    }

    internal fun startTimerForUiUpdates() {
        // Observable.interval waits one full period first, so the first update comes five seconds
        // after the call. observeOn moves each tick to the main thread so the views can be
        // written.
        val observable = Observable.interval(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())

        // Each call replaces the stored disposable with the new subscription. Errors are only
        // logged.
        timerDisposable = observable.subscribe({
            // Uses the same whole-minute duration and price formula as setupView, recalculated
            // from the stored start time on every tick.
            val totalMinutesSiceStart = ChronoUnit.MINUTES.between(chargingProcessRepository.currentChargingProcess.value?.startTime, Instant.now()).toInt()

            val hours = "" + (totalMinutesSiceStart / 60)
            var minutes = "" + totalMinutesSiceStart % 60

            if (minutes.length == 1) {
                minutes = "0$minutes"
            }

            binding.tvChargingDurationTime.text = String.format("%s h %s min", hours, minutes)

            if (matchedTariffChargeRange != null && !billingPerKwhSupported) {
                val country = if (chargingLocation != null) chargingLocation?.country else null
                val base = matchedTariffChargeRange?.getChargeEventPrice(country) ?: 0.0
                val termTimePrice = matchedTariffChargeRange?.getConnectDurationPrice(country) ?: 0.0
                binding.tvPriceSum.text = priceFormatter.format(totalMinutesSiceStart * termTimePrice + base)
            }
        }, { throwable: Throwable ->
            Timber.e(throwable)
        })
    }

    internal fun refreshEvseStatus() {
        binding.progressSpinnerStatus.visibility = View.VISIBLE
        enableDisableButton(false)

        lifecycleScope.launch(Dispatchers.IO) {

            evse?.let { evse ->
                val status = if (chargingProcessRepository.shouldSkipStatusRefresh(evse.evseId)) {
                    evse.status
                } else {
                    chargingLocationRepository.updateEvseStatus(evse.evseId)
                }
                withContext(Dispatchers.Main) { updateEvseAfterRefresh(this@StartStopActivity, status, evse) }
            }

            // Runs even when evse is null, so the refresh spinner is hidden and the buttons
            // enabled in every case.
            withContext(Dispatchers.Main) {
                hideRefreshSpinner(this@StartStopActivity)
                enableDisableButton(true)
            }
        }
    }

    /**
     * Shown by onCreate when the location or the EVSE could not be resolved.
     */
    internal fun showErrorDialog() {
        AlertDialog.Builder(this)
            .setNeutralButton(R.string.ok, null)
            .setTitle(R.string.dialog_title_error)
            .setMessage(getString(R.string.error_server))
            .show()
    }

    private fun geoCheck(displayLocation: DisplayLocationWithEvses?): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // no location provider enabled -> no proximity check
        if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER))
        ) {
            // With no provider enabled, there is no location to compare, so the check passes.
            return true
        }

        // a location provider is enabled -> proximity check
        var returnCheck = true
        // The application's location is preferred, and the last known location is used only when
        // it is null.
        var myLocation = SmatricsApplication.location
        if (myLocation == null) {
            myLocation = LastKnownLocationProvider.lastKnownLocation
        }
        // A location with latitude or longitude exactly 0.0 is treated as unknown, and the check
        // passes.
        if (myLocation != null && (myLocation.latitude != 0.0 && myLocation.longitude != 0.0)) {
            val evseLocation = Location("")
            evseLocation.latitude = displayLocation!!.coordinates.latitude
            evseLocation.longitude = displayLocation.coordinates.longitude
            // distanceTo returns meters, so the user must be less than 5 km away. For example,
            // 4999 m passes and 5000 m fails.
            if (myLocation.distanceTo(evseLocation) < 5000) {
                returnCheck = true
            } else {
                returnCheck = false
            }
        } else {
            returnCheck = true
        }
        return returnCheck
    }

    companion object {
        /**
         * extras
         */
        private const val EXTRA_EVSEID = "EXTRA_EVSEID"
        private const val EXTRA_FROMBARCODE = "EXTRA_FROMBARCODE"
        private const val EXTRA_FROMCRITICALBATTERY = "EXTRA_FROMCRITICALBATTERY"

        @JvmStatic
        fun createFromBatteryIntent(context: Context?, fromCriticalBattery: Boolean): Intent {
            val intent = Intent(context, StartStopActivity::class.java)
            intent.putExtra(EXTRA_FROMCRITICALBATTERY, fromCriticalBattery)
            return intent
        }

        fun createStartIntent(context: Context?, evseId: String?, fromBarcode: Boolean): Intent {
            // Builds on the two-argument version and adds the barcode flag, which turns off the
            // distance check when starting.
            val i = createStartIntent(context, evseId)
            i.putExtra(EXTRA_FROMBARCODE, fromBarcode)
            return i
        }

        @JvmStatic
        fun createStartIntent(context: Context?, evseId: String?): Intent {
            val intent = Intent(context, StartStopActivity::class.java)
            intent.putExtra(EXTRA_EVSEID, evseId)
            return intent
        }
    }
}
