/*
 * Hosts the main screen: a sliding side menu whose buttons swap tagged fragments in and out of one
 * container, and a toolbar with a progress spinner. onCreate sets up location updates, decides
 * whether to launch onboarding, handles sticky bus events and wires the menu listeners. onResume
 * registers with the EventBus and acts once on a shortcut intent action, then clears that action.
 * Menu clicks go through selectMenuItem, which restyles the old and new buttons and calls
 * navigateToFragment; that reuses a fragment found by its MainFragmentType tag or adds a new one.
 * activeMenuId, NavUtil.currentlyVisibleFragment and progressBarShownFrom hold the navigation
 * state that back handling, the spinner and saved instance state depend on.
 */
package at.melvinix

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.location.Location
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import at.melvinix.MainActivity.MainFragmentType.Companion.createFragment
import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.network.b2c.authorizedUserEmail
import at.melvinix.databinding.ActivityMainBinding
import at.melvinix.databinding.CloseAppToastBinding
import at.melvinix.databinding.MenuBinding
import at.melvinix.domain.models.B2CChargingLocation
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.models.LocationSearchResult
import at.melvinix.domain.models.PaymentMethod
import at.melvinix.domain.models.Role
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.domain.repository.SearchLocationRepository
import at.melvinix.fragment.FilterFragment
import at.melvinix.fragment.ProfileFragment
import at.melvinix.fragment.StationListFragment
import at.melvinix.fragment.StationMapFragment
import at.melvinix.fragment.TrackingFragment
import at.melvinix.fragment.WebViewFragment
import at.melvinix.io.rest.events.GotCustomerEvent
import at.melvinix.io.rest.events.LogoutUserEvent
import at.melvinix.io.rest.events.NoConnectionEvent
import at.melvinix.io.rest.events.OperatorsChangeEvent
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.notifications.Channel
import at.melvinix.onboarding.OnboardingActivity
import at.melvinix.scanner.BarcodeCaptureActivity
import at.melvinix.ui.chargingHistory.ChargingHistoryFragment
import at.melvinix.ui.homeCharging.HomeChargingFragment
import at.melvinix.ui.homeCharging.HomeChargingPayoutsFragment
import at.melvinix.util.BuildConfigHelper
import at.melvinix.util.PermanentBanner
import at.melvinix.util.SPUtils
import at.melvinix.util.SlidingMenuWithViewBinding
import at.melvinix.util.viewBinding
import at.melvinix.whitelabeling.WhitelabelingManager
import at.melvinix.worker.B2CWorker
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(
    R.layout.activity_main
) {

    @Inject
    lateinit var smatricsDatabase: SmatricsDatabase

    @Inject
    lateinit var operatorRepository: OperatorRepository

    @Inject
    lateinit var searchLocationRepository: SearchLocationRepository

    /**
     * Assigned in onCreate, as are locationRequest and locationCallback. Any call to
     * startLocationUpdates or stopLocationUpdates before that assignment throws because these are
     * lateinit.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * banner to notify the user, that no connection to the server is available
     */
    internal var noConnectionBanner: PermanentBanner? = null

    /**
     * Holds the retryOperatorsFlow coroutine started when the banner is dismissed.
     * showNoConnectionBanner cancels it before building a new banner, so an older retry does not
     * keep running next to a new one.
     */
    internal var retryOperatorsCallJob: Job? = null

    /**
     * Binds the layout given to the superclass constructor, so it is read only after
     * super.onCreate has set the content view.
     */
    private val binding: ActivityMainBinding by viewBinding(ActivityMainBinding::bind)

    /**
     * Created on first access, which is updateSlidingMenu inside onCreate. That happens before
     * attachToActivity and setBehindWidthRes configure the menu.
     */
    val menu : SlidingMenuWithViewBinding<MenuBinding> by lazy {
        SlidingMenuWithViewBinding(this, MenuBinding::inflate)
    }

    /**
     * Name taken from EXTRA_FRAGMENT_NAME. setIntent maps FavoritesList, List and ChargingHistory
     * to screens, and startMapWithSingleChargingLocationInFocus acts only on Map. It keeps its
     * previous value when an intent lacks the extra.
     */
    var fragmentName: String? = ""

    /**
     * View id of the menu button styled as active. 0 means none has been selected yet, which is
     * why several callers skip resetMenuItem on 0. It is saved under ACTIVE_MENU_ID and restored
     * after recreation.
     */
    var activeMenuId: Int = 0

    /**
     * Saved and restored under USE_SEARCH_LOCATION; nothing else in this activity reads it.
     */
    var isUseSearchLocation: Boolean = false

    /**
     * String resource id of the URL picked by the last web-view menu entry.
     * selectMenuItemThatOpensWebView sets it before navigating to WEB_VIEW.
     */
    var currentWebViewUrl: Int = 0

    /**
     * Becomes true when a location permission exists at start or onboarding reports one granted.
     * onResume then restarts the updates that onPause removed.
     */
    var requestingLocationUpdates = false

    var filterWasApplied = false

    /**
     * Saved under USE_FILTER, but onCreate overwrites the restored value with
     * SPUtils.loadUseFilter(), so the stored preference wins.
     */
    var useFilterValue: Boolean = false

    /**
     * onStop disposes this and sets it to null, and onResume creates a fresh one when it finds
     * null.
     */
    private var locationDisposable: CompositeDisposable? = CompositeDisposable()

    /**
     * Latest dialog built by onToolbarLogoClick. setLastEvseListUpdateText and
     * forceRefreshEvseList change its message while it exists.
     */
    private var debugAlertDialog: AlertDialog? = null

    /**
     * Message the debug dialog shows when it opens; setLastEvseListUpdateText replaces it.
     */
    private var lastEvseListUpdateText = "Nie"

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires. Result data may carry extra_location_permission_granted,
     * which starts location updates. The map is loaded whatever the result, because onCreate skips
     * loading it while onboarding is shown.
     */
    private val onboardingActivityResultRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                val locationPermissionGranted =
                    data.getBooleanExtra("extra_location_permission_granted", false)
                if (locationPermissionGranted) {
                    requestingLocationUpdates = true
                    startLocationUpdates()
                }
            }
            loadMapFragment()
        }

    /**
     * Messaging token fetched in createNotificationChannel and again in onResume, kept only when
     * the fetch succeeds. The debug dialog hides its copy button while this is null.
     */
    var firebaseToken: String? = null

    /**
     * Set from intent extras in parseExtras. While true, back and the toolbar home button open
     * DetailActivity instead of their usual actions, and onCreate does not load the map.
     */
    var isSingleChargingLocationInFocus = false

    /**
     * Decoded from the JSON extra. The !! in onBackPressed and onOptionsItemSelected require it to
     * be non-null whenever isSingleChargingLocationInFocus is true.
     */
    var singleChargingLocationInFocus: DisplayLocationWithEvses? = null

    /**
     * Taken once from customerRepository.loggedInCustomerFlow.value in onCreate. onScanClick,
     * onResume, updateSlidingMenu and onActivityResult all read this copy.
     */
    var loggedInCustomer: Customer? = null

    /**
     * Time in ms of the back press that last showed the close-app toast; onBackPressed compares
     * new presses against it.
     */
    private var lastBackPress: Long = 0

    private lateinit var locationRequest: LocationRequest

    private lateinit var locationCallback: LocationCallback

    /**
     * Fragment type that last showed the spinner. It is null when the spinner was shown without a
     * caller or has been hidden. It lets hideProgressBar accept a hide from that owner even after
     * another fragment became visible.
     */
    private var progressBarShownFrom: MainFragmentType? = null

    /**
     * This timestamp and the counter below track a run of quick toolbar-logo clicks for
     * onToolbarLogoClick.
     */
    private var timestampLastToolbarLogoClick: Long = 0L

    private var toolbarLogoClickCounter = 0

    /**
     * Asks for high-accuracy updates every 5000 ms, delivered on the main looper to
     * locationCallback, which ignores them.
     */
    fun startLocationUpdates() {
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.getMainLooper()
        )
    }

    /**
     * Removes the same callback instance that startLocationUpdates registered.
     */
    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    /**
     * Updates stop while paused; onResume requests them again when requestingLocationUpdates is
     * set.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    /**
     * Writes the three values that restoreSavedInstanceState reads back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(USE_SEARCH_LOCATION, isUseSearchLocation)
        outState.putBoolean(USE_FILTER, useFilterValue)
        outState.putInt(ACTIVE_MENU_ID, activeMenuId)
    }

    /**
     * Does nothing on a fresh start. A missing key reads as false or 0, and 0 means no menu item
     * is active.
     */
    private fun restoreSavedInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        isUseSearchLocation = savedInstanceState.getBoolean(USE_SEARCH_LOCATION)
        useFilterValue = savedInstanceState.getBoolean(USE_FILTER)
        activeMenuId = savedInstanceState.getInt(ACTIVE_MENU_ID)
    }

    /**
     * Enqueues B2CWorker as unique work named reducedLocations with KEEP, so a call while such
     * work is still pending or running adds nothing. The spinner is shown without a caller, so
     * hideProgressBar with no argument, or from the visible fragment, hides it.
     */
    internal fun startReducedLocationsWork() {
        WorkManager.getInstance(this)
            .beginUniqueWork(
                "reducedLocations",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(B2CWorker::class.java)
            )
            .enqueue()
        showProgressBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reduced locations have to be loaded initially, if not done at least once before.
        // Once done for the first time, reduced locations will be updated as soon as the operators are fetched and updated.
        if (!SPUtils.getReducedLocationsLoadDone()) {
            startReducedLocationsWork()
        }

        // The client, request and callback are all set before any branch below can call
        // startLocationUpdates.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationRequest = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            5000
        ).build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Location results are not processed here
            }
        }

        // Permission checks: locationDenied is true only when both fine and coarse are missing, so
        // a coarse-only grant still starts updates.
        val fineLocationDenied = ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
        val locationDenied: Boolean = fineLocationDenied && ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED

        // Below Android 13 (TIRAMISU) there is no runtime notification permission, so
        // notificationsDenied is false there and the channel is always created.
        val notificationsDenied = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this, Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED

        if (!locationDenied) {
            requestingLocationUpdates = true
            startLocationUpdates()
        }

        // Reads the flow's current value once, before updateSlidingMenu uses it to decide the
        // home-charging entries.
        loggedInCustomer = customerRepository.loggedInCustomerFlow.value
        updateSlidingMenu()

        // The update launcher is registered here, before the activity starts. repeatOnLifecycle
        // then runs collectAppUpdates each time the activity reaches STARTED and cancels it when
        // the activity drops below that state.
        val appUpdateResultLauncher = AppUpdateChecker.createAppUpdateResultLauncher(this@MainActivity)
        lifecycleScope.launch { 
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectAppUpdates(this@MainActivity, appUpdateResultLauncher)
            }
        }

        // Puts a persisted charging-location filter, if one exists, back into
        // chargingLocationRepository.
        SPUtils.getChargingLocationFilter()?.let {
            chargingLocationRepository.setChargingLocationFilter(it)
        }

        // parseExtras runs first, then saved state overrides the fields it restores. Last,
        // useFilterValue is replaced by the stored preference on the next line.
        parseExtras()
        restoreSavedInstanceState(savedInstanceState)

        useFilterValue = SPUtils.loadUseFilter()

        menu.setMode(0)

        menu.setTouchModeAbove(0)

        menu.attachToActivity(this, 0)

        menu.setBehindWidthRes(R.dimen.menu_width)

        // Lays the window out as if the navigation bar were hidden.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        setSupportActionBar(binding.toolbar.toolbar)

        // The menu icon becomes the home-as-up indicator; its taps arrive in onOptionsItemSelected
        // as android.R.id.home.
        with(supportActionBar) {
            if (this != null) {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_menu)
                setDisplayUseLogoEnabled(false)
                setLogo(R.drawable.logo)
            }
        }

        // Onboarding opens if any of four things hold: location denied and its page unseen,
        // notifications denied and its page unseen, consent page unseen, or a stored notification
        // message. Only the first three are passed to the intent. Example: permissions granted,
        // consent seen, no message, so showOnboarding is false and the map loads directly below.
        val locationOnboardingHasNotBeenShown = !SPUtils.getLocationOnboardingShown()
        val showLocationOnboarding = locationDenied && locationOnboardingHasNotBeenShown

        val notificationsOnboardingHasNotBeenShown = !SPUtils.getNotificationsOnboardingShown()
        val showNotificationsOnboarding = notificationsDenied && notificationsOnboardingHasNotBeenShown

        val consentOnboardingHasNotBeenShown = !SPUtils.getConsentOnboardingShown()
        val showConsentOnboarding = consentOnboardingHasNotBeenShown

        val notificationMessageToShow = SPUtils.getNotificationMessageToShow()
        val showNotificationMessage = notificationMessageToShow != null

        val showOnboarding = showLocationOnboarding || showNotificationsOnboarding ||
                showConsentOnboarding || showNotificationMessage

        if (showOnboarding) {
            val intent = OnboardingActivity.newIntent(
                applicationContext,
                showLocationOnboarding,
                showNotificationsOnboarding,
                showConsentOnboarding
            )
            onboardingActivityResultRequest.launch(intent)
        }

        // The notification channel and the token request run only when posting notifications is
        // allowed.
        if (!notificationsDenied) {
            createNotificationChannel()
        }

        // With onboarding showing, the launcher callback loads the map. With a single location in
        // focus, parseExtras has already replaced the container.
        if (!isSingleChargingLocationInFocus && !showOnboarding) {
            loadMapFragmentOrRestoreSavedInstanceState(savedInstanceState)
        }

        menu.binding.tvAppVersionNumber.text = "v${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"

        // A NoConnectionEvent posted as sticky before this activity registered would otherwise be
        // missed, because registration happens only in onResume. In that case
        // collectNoConnectionState runs on the IO dispatcher while RESUMED, and the banner is
        // shown at once.
        val stickyNoConnectionEvent = EventBus.getDefault().getStickyEvent(NoConnectionEvent::class.java)
        if (stickyNoConnectionEvent != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    collectNoConnectionState(this@MainActivity)
                }
            }
            showNoConnectionBanner()
        }

        // A pending OperatorsChangeEvent is handled once and removed, so a later creation of this
        // activity does not act on it again.
        val stickyOperatorsChangeEvent = EventBus.getDefault().getStickyEvent(OperatorsChangeEvent::class.java)
        if (stickyOperatorsChangeEvent != null) {
            onOperatorsChangeEvent()
            EventBus.getDefault().removeStickyEvent(OperatorsChangeEvent::class.java)
        }

        // Each listener calls its handler. All but the toolbar logo, register, login, menu logo
        // and settings buttons also log a FirebaseEvent.
        binding.toolbar.toolbarLogo.setOnClickListener { onToolbarLogoClick() }
        menu.binding.btnRegister.setOnClickListener { onRegisterShortClick() }
        menu.binding.btnLogin.setOnClickListener { onLoginClick() }
        menu.binding.btnProfile.setOnClickListener {
            onProfileClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.ProfileOpen)
        }
        menu.binding.btnCharge.setOnClickListener {
            onChargingHistoryClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.HistoryOpen)
        }
        menu.binding.btnList.setOnClickListener {
            onListClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.ListViewOpen)
        }
        menu.binding.btnMap.setOnClickListener {
            onMapClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.MapViewOpen)
        }
        menu.binding.btnFav.setOnClickListener {
            onFavouritesClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.FavoritesOpen)
        }
        menu.binding.btnProducts.setOnClickListener {
            onProductsClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.ProductsOpen)
        }
        menu.binding.btnNews.setOnClickListener {
            onNewsClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.NewsOpen)
        }
        menu.binding.btnLegend.setOnClickListener {
            onLegendClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.LegendOpen)
        }
        menu.binding.btnHelp.setOnClickListener {
            onHelpClick()
            FirebaseEventLogger.logEvent(
                FirebaseEvent.HelpOpen(
                    FirebaseEvent.HelpOpen.Source.MENU
                )
            )
        }
        menu.binding.btnContact.setOnClickListener {
            onContactClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.ContactOpen)
        }
        menu.binding.btnFeedback.setOnClickListener {
            onFeedbackClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.FeedbackOpen)
        }
        menu.binding.logo.setOnClickListener { onLogoClick() }
        menu.binding.btnSettings.setOnClickListener {
            onTrackingClick()
        }
        menu.binding.btnHomeCharging.setOnClickListener {
            onHomeChargingClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.HomeChargingOpen)
        }
        menu.binding.btnHomeChargingPayouts.setOnClickListener {
            onHomeChargingPayoutsClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.HomeChargingPayoutsOpen)
        }
    }

    /**
     * Registers the GENERAL channel with default importance; creating a channel whose id already
     * exists keeps the user's settings for it. The token is then requested asynchronously. A
     * failure prints its stack trace and leaves firebaseToken unchanged.
     */
    private fun createNotificationChannel() {
        val notificationChannel =
            NotificationChannel(
                Channel.GENERAL.id,
                getString(R.string.notification_popup_title),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            it.exception?.printStackTrace()
            if (it.isSuccessful) {
                firebaseToken = it.result
            }
        }
    }

    /**
     * EventBus calls these onEventMainThread methods on the main thread for the matching event
     * type, once onResume has registered the activity.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: GotCustomerEvent) {
        updateSlidingMenu()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: NoConnectionEvent) {
        showNoConnectionBanner()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEventMainThread(event: OperatorsChangeEvent) {
        onOperatorsChangeEvent()
    }

    /**
     * Refreshes reduced locations only after the first full load has finished. Before that,
     * onCreate or retryOperatorsCall start the initial load.
     */
    private fun onOperatorsChangeEvent(){
        if (SPUtils.getReducedLocationsLoadDone()) {
            startReducedLocationsWork()
        }
    }

    /**
     * Cancels any running retry job, then builds a banner. Its action retries right away, and
     * dismissing it starts retryOperatorsFlow on IO, stored so the next banner can cancel it. The
     * spinner is hidden because loading has stalled.
     */
    private fun showNoConnectionBanner() {
        retryOperatorsCallJob?.cancel()
        noConnectionBanner = PermanentBanner
            .make(this, binding.container, getString(R.string.error_server))
            .setAction(getString(R.string.retry)) {
                retryOperatorsCall()
            }.onDismiss {
                retryOperatorsCallJob = lifecycleScope.launch (Dispatchers.IO) {
                    retryOperatorsFlow(this@MainActivity)
                }
            }
        noConnectionBanner?.show()
        hideProgressBar()
    }

    /**
     * With an active network, operators are fetched on IO, and the first reduced-locations load
     * starts if it never finished. Without one, a NoConnectionEvent is posted, which leads back to
     * showNoConnectionBanner while the activity is registered.
     */
    internal fun retryOperatorsCall() {
        val connectivityManager = getSystemService(ConnectivityManager::class.java)!!

        if(connectivityManager.activeNetwork != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                operatorRepository.getAllOperatorsWithChildOperators()
            }
            if (SPUtils.getReducedLocationsLoadDone().not()) {
                startReducedLocationsWork()
            }
        } else {
            val noConnectionEvent = NoConnectionEvent()
            EventBus.getDefault().post(noConnectionEvent)
        }
    }

    /**
     * Shows MAP and moves the highlight to the map button. resetMenuItem is skipped on 0 because
     * nothing is highlighted yet; otherwise it also pops the whole back stack. Exceptions are
     * logged, not thrown.
     */
    private fun loadMapFragment() {
        try {
            navigateToFragment(MainFragmentType.MAP)
            if (activeMenuId != 0) {
                resetMenuItem(activeMenuId)
            }
            activeMenuId = R.id.btn_map
            setMenuItemActive(activeMenuId)
        } catch (e: Exception) {
            Timber.e(e, "onCreate intent Exception")
        }
    }

    /**
     * After recreation the fragment manager restores the fragments itself, so only the highlight
     * for the restored activeMenuId is applied again.
     */
    private fun loadMapFragmentOrRestoreSavedInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            loadMapFragment()
        } else {
            setMenuItemActive(activeMenuId)
        }
    }

    /**
     * Routing through setIntent parses a new intent on a running instance the same way as the
     * first one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    /**
     * super.setIntent must come first because parseExtras reads intent. Only three names switch
     * screens here, and none toggles the menu. Map is handled inside parseExtras, and any other
     * name does nothing.
     */
    override fun setIntent(newIntent: Intent) {
        super.setIntent(newIntent)
        parseExtras()
        when (fragmentName) {
            "FavoritesList" -> showFavoritesList()
            "List" -> showList()
            "ChargingHistory" -> showChargingHistory()
        }
    }

    /**
     * The location string is decoded before the flag is read, because
     * startMapWithSingleChargingLocationInFocus needs singleChargingLocationInFocus to be set
     * already. Absent keys leave the fields at their previous values.
     */
    private fun parseExtras() {
        intent.extras?.let { extras ->

            if (extras.containsKey(EXTRA_FRAGMENT_NAME)) {
                fragmentName = extras.getString(EXTRA_FRAGMENT_NAME)
            }

            if (extras.containsKey(EXTRA_SINGLE_CHARGING_LOCATION_IN_FOCUS)) {
                extras.getString(EXTRA_SINGLE_CHARGING_LOCATION_IN_FOCUS)?.let {
                    singleChargingLocationInFocus =
                        Json.decodeFromString<B2CChargingLocation>(it).toDisplayChargingLocation()
                }
            }

            if (extras.containsKey(EXTRA_IS_SINGLE_CHARGING_LOCATION_IN_FOCUS)) {
                isSingleChargingLocationInFocus =
                    extras.getBoolean(EXTRA_IS_SINGLE_CHARGING_LOCATION_IN_FOCUS)
                startMapWithSingleChargingLocationInFocus()
            }
        }
    }

    /**
     * Acts only when fragmentName equals Map and a location was decoded. Pops one back-stack entry
     * and replaces the container with a fresh untagged StationMapFragment, so findFragmentByTag
     * with MAP's tag will not find it. executePendingTransactions applies this at once instead of
     * later. Failures are logged under the Smatrics tag.
     */
    protected fun startMapWithSingleChargingLocationInFocus() {
        try {
            if (fragmentName.equals("Map") && singleChargingLocationInFocus != null) {
                val stationMapFragment = StationMapFragment()
                stationMapFragment.setSingleChargingLocationToShowInFocus(singleChargingLocationInFocus!!)

                supportFragmentManager.popBackStack()
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, stationMapFragment)
                    .commit()
                supportFragmentManager.executePendingTransactions()

                if (activeMenuId != 0) {
                    resetMenuItem(activeMenuId)
                }
                activeMenuId = R.id.btn_map
                setMenuItemActive(activeMenuId)
            }
        } catch (e: Exception) {
            Timber.tag("Smatrics").d("after extras, startMapWithSingleChargingLocationInFocus Exception$e")
        }
    }

    /**
     * The menu width resource is applied again because its value can differ between
     * configurations.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        menu.setBehindWidthRes(R.dimen.menu_width)
    }

    /**
     * Stores the text for the next dialog and updates an existing dialog right away.
     */
    fun setLastEvseListUpdateText(text: String) {
        this.lastEvseListUpdateText = text
        debugAlertDialog?.setMessage(text)
    }

    /**
     * Counts clicks less than 500 ms apart. Example: clicks at 0, 300 and 900 ms give counts 1, 2,
     * then 1 again, because 600 ms passed. Ten clicks each within 500 ms of the previous one reach
     * 10 and open the dialog.
     */
    fun onToolbarLogoClick() {
        val now = System.currentTimeMillis()

        val timeSinceLastClick = now - timestampLastToolbarLogoClick

        // Only clicks in quick succession are counted
        if (timeSinceLastClick < 500) {
            toolbarLogoClickCounter++
        } else {
            toolbarLogoClickCounter = 1
        }

        timestampLastToolbarLogoClick = now

        Timber.d("Toolbar logo click counter: $toolbarLogoClickCounter")

        if (toolbarLogoClickCounter >= 10) {
            val dialog =
                AlertDialog.Builder(this)
                    .setTitle("Letzte Aktualisierung")
                    .setCancelable(false)
                    .setPositiveButton("Refresh", null)
                    .setNegativeButton("DeviceId kopieren", null)
                    .setNeutralButton("Schließen", null)
                    .setMessage(lastEvseListUpdateText)
                    .create()
            debugAlertDialog = dialog

            // getButton returns the buttons only once the dialog is shown, so their listeners are
            // replaced in this callback.
            dialog.setOnShowListener { dialogShown ->
                // Override Positive Button action to keep the dialog open after click
                dialog
                    .getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener {
                        forceRefreshEvseList()
                    }

                // Override Neutral button ("Close") to dismiss the dialog
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).apply {
                    setOnClickListener {
                        dialogShown.dismiss()
                    }
                }

                // Override negative button (copy deviceId to clipboard)
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).apply {
                    // This is decided when the dialog shows. A token that arrives later does not
                    // bring the button back in this dialog.
                    if (firebaseToken == null) {
                        visibility = View.GONE
                    } else {
                        setOnClickListener {
                            dialogShown.dismiss()
                            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(
                                ClipData.newPlainText(
                                    "DeviceId",
                                    firebaseToken ?: ""
                                )
                            )
                        }
                    }
                }
            }
            debugAlertDialog?.show()
            // Reset so the next dialog needs another full run of ten quick clicks.
            toolbarLogoClickCounter = 0
        }
    }

    /**
     * The dialog shows a placeholder while getAllOperatorsWithChildOperators(true) runs on IO.
     * refreshEvseListOnMain then runs on the main dispatcher, since it works with the activity.
     */
    private fun forceRefreshEvseList() {
        debugAlertDialog?.setMessage("Refreshing...")
        lifecycleScope.launch(Dispatchers.IO) {
            operatorRepository.getAllOperatorsWithChildOperators(true)
            withContext(Dispatchers.Main) {
                refreshEvseListOnMain(this@MainActivity)
            }
        }
    }

    /**
     * Opens LoginActivity through createIntent with true.
     */
    private fun onRegisterShortClick() {
        startActivity(LoginActivity.createIntent(this, true))
    }

    /**
     * The button's current text decides the action: if it matches menu_login (ignoring case) it
     * logs in, otherwise it asks to log out. During the scan-and-charge shortcut, login is started
     * for result under RC_BARCODE_CAPTURE, so its result arrives in onActivityResult's barcode
     * branch.
     */
    private fun onLoginClick() {
        if (menu.binding.btnLogin.text.toString()
                .equals(getString(R.string.menu_login), ignoreCase = true)
        ) {
            val intent = Intent(this, LoginActivity::class.java)
            if ("android.intent.action.scancharge" == getIntent().action) {
                intent.putExtra("EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN", true)
                startActivityForResult(intent, RC_BARCODE_CAPTURE)
            } else {
                startActivity(intent)
            }
        } else {
            // On confirm, LogoutUserEvent is posted and updateSlidingMenu runs immediately, so the
            // menu reflects whatever auth state exists at that moment.
            val alertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_confirm_dialog)
                .setNegativeButton(R.string.popup_no, null)
                .setPositiveButton(
                    R.string.popup_yes
                ) { _, _ ->
                    EventBus.getDefault().post(LogoutUserEvent())
                    updateSlidingMenu()
                    Toast.makeText(
                        this@MainActivity,
                        R.string.success_logout,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            alertDialog.show()
        }
    }

    /**
     * Opens StartStopActivity only when a charging process is current; otherwise the click does
     * nothing.
     */
    fun onCurrentChargeClick() {
        val currentChargingLocation = chargingProcessRepository.currentChargingProcess.value
        if (currentChargingLocation != null) {
            startActivity(Intent(this, StartStopActivity::class.java))
        }
    }

    /**
     * A running charge blocks a new scan with an error dialog. With no customer, login opens with
     * the scan extra. Otherwise the barcode scanner opens for result under RC_BARCODE_CAPTURE.
     */
    fun onScanClick() {

        val chargingProcessEntity = chargingProcessRepository.currentChargingProcess.value
        if (chargingProcessEntity != null) {
            AlertDialog.Builder(this)
                .setNeutralButton("Ok", null)
                .setTitle(R.string.dialog_title_error)
                .setMessage(getString(R.string.error_start_charge_cause_current_charge))
                .show()
            return
        }
        if (loggedInCustomer == null) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN", true)
            startActivity(intent)
        } else {
            val intent = Intent(this, BarcodeCaptureActivity::class.java)
            intent.putExtra("EXTRA_AUTO_FOCUS", true)
            intent.putExtra("EXTRA_USE_FLASH", false)
            startActivityForResult(intent, RC_BARCODE_CAPTURE)
        }
    }

    /**
     * toggleMenu defaults to false here, for callers outside the menu; menu clicks pass true so
     * the open menu closes.
     */
    fun showMap(toggleMenu: Boolean = false) {
        selectMenuItem(menu.binding.btnMap.id, MainFragmentType.MAP, toggleMenu)
    }

    private fun showList(toggleMenu: Boolean = false) {
        selectMenuItem(menu.binding.btnList.id, MainFragmentType.LIST, toggleMenu)
    }

    private fun showFavoritesList(toggleMenu: Boolean = false) {
        selectMenuItem(menu.binding.btnFav.id, MainFragmentType.FAVORITES, toggleMenu)
    }

    private fun showChargingHistory(toggleMenu: Boolean = false) {
        selectMenuItem(menu.binding.btnCharge.id, MainFragmentType.CHARGING_HISTORY, toggleMenu)
    }

    /**
     * These handlers use selectMenuItem's default toggleMenu of true.
     */
    private fun onProfileClick() {
        selectMenuItem(menu.binding.btnProfile.id, MainFragmentType.PROFILE)
    }

    private fun onChargingHistoryClick() {
        showChargingHistory(true)
    }

    private fun onListClick() {
        showList(true)
    }

    private fun onMapClick() {
        showMap(true)
    }

    private fun onFavouritesClick() {
        // Same selection as showFavoritesList(true), written out directly.
        selectMenuItem(menu.binding.btnFav.id, MainFragmentType.FAVORITES)
    }

    private fun onProductsClick() {
        selectMenuItemThatOpensWebView(menu.binding.btnProducts.id, R.string.url_products)
    }

    private fun onNewsClick() {
        selectMenuItemThatOpensWebView(menu.binding.btnNews.id, R.string.url_news)
    }

    private fun onLegendClick() {
        selectMenuItemThatOpensWebView(menu.binding.btnLegend.id, R.string.url_legend)
    }

    private fun onHelpClick() {
        selectMenuItemThatOpensWebView(menu.binding.btnHelp.id, R.string.url_help)
    }

    private fun onContactClick() {
        selectMenuItemThatOpensWebView(menu.binding.btnContact.id, R.string.url_imprint)
    }

    private fun onFeedbackClick() {
        selectMenuItemThatOpensWebView(menu.binding.btnFeedback.id, R.string.url_feedback)
    }

    private fun onTrackingClick() {
        selectMenuItem(menu.binding.btnSettings.id, MainFragmentType.TRACKING)
    }

    private fun onHomeChargingClick() {
        selectMenuItem(menu.binding.btnHomeCharging.id, MainFragmentType.HOME_CHARGING)
    }

    private fun onHomeChargingPayoutsClick() {
        selectMenuItem(menu.binding.btnHomeChargingPayouts.id, MainFragmentType.HOME_CHARGING_PAYOUTS)
    }

    private fun onLogoClick() {
        menu.toggle()
    }

    /**
     * Order: clear the old highlight, which also pops the whole back stack; record and highlight
     * the new id; then show the destination. resetMenuItem tolerates 0, so this is safe on the
     * first selection.
     */
    private fun selectMenuItem(menuId: Int, destinationFragment: MainFragmentType, toggleMenu: Boolean = true) {
        resetMenuItem(activeMenuId)
        activeMenuId = menuId
        setMenuItemActive(menuId)
        navigateToFragment(destinationFragment)
        if (toggleMenu) {
            menu.toggle()
        }
    }

    /**
     * The URL resource is stored before navigating, so it is already set when WEB_VIEW is shown.
     */
    private fun selectMenuItemThatOpensWebView(menuId: Int, @StringRes urlRes: Int) {
        this.currentWebViewUrl = urlRes
        selectMenuItem(menuId, MainFragmentType.WEB_VIEW)
    }

    /**
     * The safe cast turns an id with no Button, such as 0, into a no-op. In the OMV flavor the
     * children at index 0 and 2 of the button's parent and grandparent LinearLayouts are hidden,
     * mirroring setMenuItemActive. Any exception, including a failed LinearLayout cast, is only
     * logged.
     */
    private fun resetMenuItem(btnId: Int) {
        try {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            val mSelectedBtn = findViewById<View>(btnId) as? Button
            if (mSelectedBtn != null) {
                mSelectedBtn.setTextColor(
                    ContextCompat.getColorStateList(
                        this,
                        R.color.menu_text_selector
                    )
                )
                mSelectedBtn.setBackgroundResource(R.drawable.menu_selector)

                mSelectedBtn.backgroundTintList = ContextCompat.getColorStateList(
                    this, R.color.menu_background_selector
                )

                // this flavor additionally shows line and dot decorations next to the active item
                if (BuildConfigHelper.isOMVApp()) {
                    val linearLayout = mSelectedBtn.parent as LinearLayout
                    linearLayout.getChildAt(0).visibility = View.INVISIBLE
                    linearLayout.getChildAt(2).visibility = View.INVISIBLE

                    val outerLinear = mSelectedBtn.parent.parent as LinearLayout
                    outerLinear.getChildAt(0).visibility = View.INVISIBLE
                    outerLinear.getChildAt(2).visibility = View.INVISIBLE
                }

                mSelectedBtn.compoundDrawableTintList = ContextCompat.getColorStateList(
                    this, R.color.menu_text_selector
                )
            }
        } catch (e: Exception) {
            Log.d("Smatrics", "resetMenuItem Exception$e")
        }
    }

    /**
     * Unlike resetMenuItem, the cast here is unchecked, so an id that matches no Button throws and
     * only the log line runs. It applies the active colors, background and tints, and in the OMV
     * flavor shows the same four decoration views that resetMenuItem hides.
     */
    fun setMenuItemActive(btnId: Int) {
        try {
            val mSelectedBtn = findViewById<View>(btnId) as Button
            // style menu item "active"
            mSelectedBtn.setTextColor(
                ContextCompat.getColorStateList(
                    this,
                    R.color.menu_text_selector_active
                )
            )
            mSelectedBtn.setBackgroundResource(R.drawable.menu_selector_active)
            mSelectedBtn.backgroundTintList = ContextCompat.getColorStateList(
                this, R.color.menu_background_selector_active
            )

            // this flavor additionally shows line and dot decorations next to the active item
            if (BuildConfigHelper.isOMVApp()) {
                val linearLayout = mSelectedBtn.parent as LinearLayout
                linearLayout.getChildAt(0).visibility = View.VISIBLE
                linearLayout.getChildAt(2).visibility = View.VISIBLE

                val outerLinear = mSelectedBtn.parent.parent as LinearLayout
                outerLinear.getChildAt(0).visibility = View.VISIBLE
                outerLinear.getChildAt(2).visibility = View.VISIBLE
            }

            mSelectedBtn.compoundDrawableTintList = ContextCompat.getColorStateList(
                this, R.color.menu_text_selector_active
            )
        } catch (e: Exception) {
            Timber.tag("Smatrics").d("resetMenuItem Exception$e")
        }
    }

    /**
     * Open detail fragments are checked before the item id, so any toolbar item first closes a
     * chargingHistoryDetail or homeChargingPayoutsDetail fragment. After the history detail is
     * popped, onResume is called directly on the charging-history fragment.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fm = supportFragmentManager
        val chargingHistoryDetailFragment = fm.findFragmentByTag("chargingHistoryDetail")
        if (chargingHistoryDetailFragment != null) {
            fm.popBackStack()
            fm.findFragmentByTag(MainFragmentType.CHARGING_HISTORY.tag)?.onResume()
            return true
        }
        val homeChargingPayoutsDetailFragment = fm.findFragmentByTag("homeChargingPayoutsDetail")
        if (homeChargingPayoutsDetailFragment != null) {
            fm.popBackStack()
            return true
        }
        when (item.itemId) {
            android.R.id.home -> {
                // menu is a lazy non-null property, so this branch always runs. The
                // single-location mode sends the user to DetailActivity; otherwise the side menu
                // is toggled.
                if (menu != null) {
                    if (isSingleChargingLocationInFocus) {
                        startActivity(
                            DetailActivity.newIntent(
                                SmatricsApplication.context,
                                singleChargingLocationInFocus!!.id
                            )
                        )
                    } else {
                        menu.toggle()
                    }
                }
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns coordinates only when the selected search result is LocationSearchResult.Success
     * with coordinates; any other state gives null.
     */
    fun getLocation(): Location? {
        return (searchLocationRepository.selectedLocationFlow.value as? LocationSearchResult.Success)?.coordinates?.let {
            Location("").apply {
                latitude = it.latitude
                longitude = it.longitude
            }
        }
    }

    /**
     * A caller that is not the visible fragment is ignored; null always shows the spinner.
     * Example: showProgressBar(LIST) while MAP is visible returns early. showProgressBar(LIST)
     * while LIST is visible records LIST as the owner.
     */
    fun showProgressBar(calledFrom: MainFragmentType? = null) {
        if (calledFrom != null && calledFrom != NavUtil.currentlyVisibleFragment) {
            return
        }
        progressBarShownFrom = calledFrom
        binding.toolbar.progressSpinner.isIndeterminate = true
        binding.toolbar.progressSpinner.visibility = View.VISIBLE
    }

    /**
     * Skips the hide only when a caller is given and it is neither the visible fragment nor the
     * owner. Example: the owner is LIST and MAP is now visible. hideProgressBar(LIST) hides the
     * spinner, but hideProgressBar(FAVORITES) returns early.
     */
    fun hideProgressBar(calledFrom: MainFragmentType? = null) {
        val currentlyVisibleFragment = NavUtil.currentlyVisibleFragment
        if ((calledFrom != null)
            && (calledFrom.equals(currentlyVisibleFragment).not())
            && (calledFrom.equals(progressBarShownFrom).not())
        ) {
            return
        }

        binding.toolbar.progressSpinner.isIndeterminate = false
        binding.toolbar.progressSpinner.visibility = View.GONE

        progressBarShownFrom = null
    }

    /**
     * Order of checks: single-location mode, then charging-history detail, then an open filter,
     * which discards its selections. Only after that come the back stack and the double-press
     * exit.
     */
    override fun onBackPressed() {
        if (isSingleChargingLocationInFocus) {
            startActivity(
                DetailActivity.newIntent(
                    SmatricsApplication.context,
                    singleChargingLocationInFocus!!.id
                )
            )
            return
        }
        val fm = supportFragmentManager
        val popBackStackCount = fm.backStackEntryCount
        var now: Long

        val chargingHistoryDetailFragment =
            fm.findFragmentByTag("chargingHistoryDetail")

        if (chargingHistoryDetailFragment != null) {
            fm.popBackStack()
            fm.findFragmentByTag(MainFragmentType.CHARGING_HISTORY.tag)?.onResume()
            return
        }
        if (NavUtil.currentlyVisibleFragment == MainFragmentType.FILTER) {
            (fm.findFragmentByTag(MainFragmentType.FILTER.tag) as FilterFragment?)?.closeFilterAndDiscardSelections()
            return
        }

        // With an empty back stack, a second press within 3500 ms finishes the activity. Example:
        // a press at 0 ms shows the toast, and a press at 2000 ms exits. A press at 4000 ms
        // instead shows the toast again and resets lastBackPress.
        if (popBackStackCount == 0) {
            now = System.currentTimeMillis()
            if (now - lastBackPress > 3500) {
                lastBackPress = now

                showCloseAppToast(applicationContext,
                    getString(R.string.close_app), Toast.LENGTH_LONG)
            } else {
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Uses the inflated CloseAppToastBinding as the toast's view, centred on screen. The local
     * binding shadows the activity's binding property.
     */
    fun showCloseAppToast(context: Context, msg: String, duration: Int) {
        val binding = CloseAppToastBinding.inflate(LayoutInflater.from(context))
        binding.message.text = msg
        val toast = Toast(context)
        toast.duration = duration
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.setView(binding.root)
        toast.show()
    }

    /**
     * Handles results from the barcode scanner and from login in scan-and-charge mode, both
     * requested under RC_BARCODE_CAPTURE. Charging starts only when resultCode equals
     * CommonStatusCodes.SUCCESS, the barcode is non-empty and a customer is logged in. Every other
     * request code goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_BARCODE_CAPTURE) {
            if (resultCode == CommonStatusCodes.SUCCESS) {
                if (data != null) {
                    val barcode = data.getStringExtra("EXTRA_BARCODE_EVSE_ID")
                    if (!TextUtils.isEmpty(barcode)) {
                        if (loggedInCustomer == null) {
                            AlertDialog.Builder(this)
                                .setNeutralButton("OK", null)
                                .setMessage(R.string.dialog_detail_not_logged_in)
                                .show()
                            return
                        }
                        // For credit-card customers, an expired or blocked card shows an error and
                        // returns from onActivityResult, since run is inline. A null paymentInfo
                        // skips the check and charging starts.
                        if (loggedInCustomer!!.getPaymentMethod() == PaymentMethod.CREDIT_CARD) {
                            loggedInCustomer!!.paymentInfo?.run {
                                if (isExpired() || blocked) {
                                    AlertDialog.Builder(this@MainActivity)
                                        .setNeutralButton("OK", null)
                                        .setMessage(R.string.error_start_charge_cause_payment)
                                        .show()
                                    return
                                }
                            }
                        }
                        startActivity(StartStopActivity.createStartIntent(this, barcode, true))
                    }
                } else {
                    Timber.d("No barcode captured, intent data is null")
                }
            } else {
                Timber.e(CommonStatusCodes.getStatusCodeString(resultCode))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()

        // Restarts the updates that onPause removed.
        if (requestingLocationUpdates) startLocationUpdates()

        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (EventBus.getDefault().isRegistered(this).not())
            EventBus.getDefault().register(this)

        val isLoggedIn = loggedInCustomer != null

        // Shortcut actions are handled here, and the last-charges and scan-and-charge ones only
        // when WhitelabelingManager enables them. Each shortcut branch first sets up a screen:
        // favorites, or the map under the other action.
        if ("android.intent.action.shortcutfavorites" == getIntent().action) {
            navigateToFragment(MainFragmentType.FAVORITES)

            if (activeMenuId != 0) {
                resetMenuItem(activeMenuId)
            }
            activeMenuId = R.id.btn_fav
            setMenuItemActive(activeMenuId)
        } else if (WhitelabelingManager.SHORTCUT_LAST_CHARGES_ENABLED &&
            "android.intent.action.lastcharges" == getIntent().action) {
            if (!isLoggedIn) {
                loadMapFragment()
                onLoginClick()
            } else {
                loadMapFragment()
                // onChargingHistoryClick toggles the menu, which can leave it open over the
                // history screen. The check below closes it again.
                onChargingHistoryClick()
                activeMenuId = R.id.btn_charge
                setMenuItemActive(activeMenuId)

                if (menu.isMenuShowing) {
                    menu.toggle()
                }
            }
        } else if (WhitelabelingManager.SHORTCUT_SCAN_AND_CHARGE_ENABLED &&
            "android.intent.action.scancharge" == getIntent().action
            ) {
            loadMapFragment()
            if (isLoggedIn) {
                onScanClick()
            } else {
                onLoginClick()
            }
        }
        // Clearing the action makes a later onResume, for example after returning from login, not
        // repeat the shortcut.
        getIntent().action = ""

        if (locationDisposable == null) {
            locationDisposable = CompositeDisposable()
        }
        // Only the Smatrics and PRE builds refresh the menu on every resume.
        if (BuildConfigHelper.isSmatricsApp() || BuildConfigHelper.isPREApp()) {
            updateSlidingMenu()
        }

        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            it.exception?.printStackTrace()
            if (it.isSuccessful) {
                firebaseToken = it.result
            }
        }
    }

    /**
     * Checks only the fine-location permission. A coarse-only grant returns false, and whether
     * device location is switched on is not checked.
     */
    fun checkLocationEnabled(): Boolean {
        val permissionGranted =
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        return permissionGranted
    }

    /**
     * Profile and history entries follow authState.isAuthorized, and home-charging entries follow
     * the FLEET_DRIVER role of loggedInCustomer. A non-empty authorized e-mail hides the login
     * block. Otherwise the block is shown with the login text, which onLoginClick checks, and the
     * register button is shown in every build but PRE.
     */
    fun updateSlidingMenu() {
        val authState = authorizationManager.authState
        val isLoggedIn = authState?.isAuthorized ?: false
        menu.binding.btnProfile.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
        menu.binding.btnCharge.visibility = if (isLoggedIn) View.VISIBLE else View.GONE

        val hasHomeCharging = loggedInCustomer?.roles?.contains(Role.FLEET_DRIVER) == true
        menu.binding.homeChargingSection.visibility = if (hasHomeCharging) View.VISIBLE else View.GONE
        menu.binding.btnHomeCharging.visibility = if (hasHomeCharging) View.VISIBLE else View.GONE
        menu.binding.btnHomeChargingPayouts.visibility = if (hasHomeCharging) View.VISIBLE else View.GONE

        val emailAddress = authorizationManager.authState?.authorizedUserEmail
        if (emailAddress.isNullOrEmpty().not()) {
            menu.binding.llLogin.visibility = View.GONE
        } else {
            menu.binding.llLogin.visibility = View.VISIBLE
            menu.binding.btnLogin.setText(R.string.menu_login)
            if (!BuildConfigHelper.isPREApp()) {
                menu.binding.btnRegister.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Disposes the location subscriptions before the activity stops; onResume creates a new
     * container.
     */
    override fun onStop() {
        if (locationDisposable != null) {
            locationDisposable?.dispose()
            locationDisposable = null
        }
        super.onStop()
    }

    fun hideToolbarLogo() {
        binding.toolbar.toolbarLogo.visibility = View.GONE
    }

    fun showToolbarLogo() {
        binding.toolbar.toolbarLogo.visibility = View.VISIBLE
    }

    /**
     * RC_BARCODE_CAPTURE is shared by the scanner and by login in scan-and-charge mode, so
     * onActivityResult treats both results alike.
     */
    companion object {
        const val RC_BARCODE_CAPTURE = 9001
        const val EXTRA_FRAGMENT_NAME = "EXTRA_FRAGMENT_NAME"
        const val EXTRA_SINGLE_CHARGING_LOCATION_IN_FOCUS = "EXTRA_SINGLE_CHARGING_LOCATION_IN_FOCUS"
        const val EXTRA_IS_SINGLE_CHARGING_LOCATION_IN_FOCUS = "EXTRA_IS_SINGLE_CHARGING_LOCATION_IN_FOCUS"

        const val STATION_FILTER = "STATION_FILTER"

        const val USE_FILTER = "USE_FILTER"
        const val USE_SEARCH_LOCATION = "USE_SEARCH_LOCATION"
        const val ACTIVE_MENU_ID = "ACTIVE_MENU_ID"

        /**
         * 5 * 60 * 1000 gives 300000 ms.
         */
        private const val NO_CONNECTION_BANNER_SHOW_DELAY = 5 * 60 * 1000L // 5 minutes in milliseconds

        /**
         * EXTRA_FRAGMENT_NAME is always put, even when null. With a location, it is serialized to
         * JSON and the focus flag is set to true; without one, neither key is added and
         * parseExtras leaves the focus fields unchanged.
         */
        fun createIntent(
            context: Context?,
            fragmentName: String?,
            singleChargingLocationInFocus: B2CChargingLocation?
        ): Intent {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentName)
            singleChargingLocationInFocus?.run {
                val b2cChargingLocationString =
                    Json.encodeToString(
                        B2CChargingLocation.serializer(),
                        this)
                intent.putExtra(EXTRA_SINGLE_CHARGING_LOCATION_IN_FOCUS, b2cChargingLocationString)
                intent.putExtra(EXTRA_IS_SINGLE_CHARGING_LOCATION_IN_FOCUS, true)
            }
            return intent
        }
    }

    /**
     * Every destination except FILTER is recorded in NavUtil.lastVisibleFragmentBeforeFilter, so
     * that field holds the last screen shown before the filter. An existing fragment with the
     * type's tag is shown again and keeps its state; otherwise a new one is added under that tag.
     * Both transactions commit asynchronously, in order, after the hide-all transaction.
     */
    fun navigateToFragment(mainFragmentType: MainFragmentType) {
        if (mainFragmentType != MainFragmentType.FILTER) {
            NavUtil.lastVisibleFragmentBeforeFilter = mainFragmentType
        }

        val requestedFragment = supportFragmentManager.findFragmentByTag(mainFragmentType.tag)
        if (requestedFragment != null) {
            hideAllCurrentFragments()
            supportFragmentManager.beginTransaction().show(requestedFragment).commit()
        } else {
            hideAllCurrentFragments()
            val newFragment = mainFragmentType.createFragment()
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, newFragment, mainFragmentType.tag)
                .commit()
        }

        NavUtil.currentlyVisibleFragment = mainFragmentType
    }

    /**
     * The scroll is requested before the list is shown. When no LIST fragment exists yet, a new
     * one is added without scrolling.
     */
    fun navigateToListFragmentAndScrollToTop() {
        val stationListFragment = supportFragmentManager.findFragmentByTag(MainFragmentType.LIST.tag)
        if (stationListFragment is StationListFragment) {
            stationListFragment.scrollToTop()
        }
        navigateToFragment(MainFragmentType.LIST)
    }

    /**
     * Hides every fragment the manager holds, including the one about to be shown. Because this
     * transaction is committed first, the later show or add leaves only the requested one visible.
     */
    private fun hideAllCurrentFragments() {
        supportFragmentManager.beginTransaction().apply {
            supportFragmentManager.fragments.forEach { fragment ->
                hide(fragment)
            }
        }.commit()
    }

    /**
     * Each tag names the fragment in the fragment manager. navigateToFragment and the back and
     * toolbar handlers look fragments up by it, and NavUtil stores the values themselves.
     */
    enum class MainFragmentType(val tag: String) {
        MAP("MAP"),
        LIST("LIST"),
        FAVORITES("FAVORITES"),
        FILTER("FILTER"),
        PROFILE("PROFILE"),
        CHARGING_HISTORY("CHARGING_HISTORY"),
        WEB_VIEW("WEB_VIEW"),
        TRACKING("TRACKING"),
        HOME_CHARGING("HOME_CHARGING"),
        HOME_CHARGING_PAYOUTS("HOME_CHARGING_PAYOUTS");

        companion object {
            /**
             * The when expression has one branch per constant, so adding a constant requires a
             * branch here. FAVORITES reuses StationListFragment through its getFavoritesFragment
             * factory.
             */
            fun MainFragmentType.createFragment() : Fragment {
                return when (this) {
                    MAP -> StationMapFragment()
                    LIST -> StationListFragment()
                    FAVORITES -> StationListFragment.getFavoritesFragment()
                    FILTER -> FilterFragment()
                    PROFILE -> ProfileFragment()
                    CHARGING_HISTORY -> ChargingHistoryFragment()
                    WEB_VIEW -> WebViewFragment()
                    TRACKING -> TrackingFragment()
                    HOME_CHARGING -> HomeChargingFragment()
                    HOME_CHARGING_PAYOUTS -> HomeChargingPayoutsFragment()
                }
            }
        }
    }
}
