/*
 * Sets up process-wide services once at startup: network inspection in debuggable builds, Firebase
 * crash reporting and analytics, a one-time migration of stored preferences after an upgrade, an
 * event-bus-registered service, date/time text providers, a battery broadcast receiver, Places,
 * and a background load of the latest stored whitelabeling colour scheme. The generated Hilt base
 * class fills the injected lateinit fields during super.onCreate(), so every later step in
 * onCreate can use them. Companion fields are process-wide statics that other code reads.
 */
package at.melvinix

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.preference.PreferenceManager
import androidx.multidex.MultiDex
import androidx.work.Configuration
import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.di.ApplicationCoroutineScope
import at.melvinix.domain.ChargingLocationFilter
import at.melvinix.domain.models.ConnectorPlugType.Schuko
import at.melvinix.domain.models.ConnectorPlugType.Type2Connector
import at.melvinix.domain.models.ConnectorPlugType.Type2Outlet
import at.melvinix.domain.models.ConnectorPlugType.Unknown
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.io.rest.smatrics.SmatricsService
import at.melvinix.util.CrashlyticsTree
import at.melvinix.util.SPUtils
import at.melvinix.whitelabeling.WhitelabelingManager
import at.melvinix.worker.B2CWorkerFactory
import com.chimerapps.niddler.core.AndroidNiddler
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.libraries.places.api.Places
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import com.sergiandreplace.androiddatetimetextprovider.AndroidDateTimeTextProvider
import dagger.hilt.android.HiltAndroidApp
import de.greenrobot.event.EventBus
import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeTextProvider
import timber.log.Timber

@HiltAndroidApp
class SmatricsApplication : Hilt_SmatricsApplication(), Configuration.Provider {

    companion object {
        /**
         * Null until onCreate runs. After that it holds the application context, which is only set
         * here.
         */
        var context: Context? = null
            private set
        var location: Location? = null
        var lastCameraPosition: CameraPosition? = null

        private var sharedPreferences: SharedPreferences? = null
        private var refreshAllowed = false

        @JvmStatic
        var firebaseAnalytics: FirebaseAnalytics? = null
            private set
    }

    @Inject
    lateinit var smatricsDatabase: SmatricsDatabase

    @Inject
    lateinit var customerRepository: CustomerRepository

    @Inject
    lateinit var b2CApi: B2CApi

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    @Inject
    lateinit var chargingProcessRepository: ChargingProcessRepository

    @Inject
    @ApplicationCoroutineScope
    lateinit var applicationCoroutineScope: CoroutineScope

    @Inject
    lateinit var workerFactory: B2CWorkerFactory

    private lateinit var smatricsService: SmatricsService

    /**
     * Built anew on each read, so WorkManager creates workers through the injected
     * B2CWorkerFactory whenever it asks for its configuration.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()

        // Niddler is attached only when the app is installed as debuggable. Its captured stack
        // traces are capped at 10 entries.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            AndroidNiddler.Builder()
                .setPort(0)
                .setNiddlerInformation(AndroidNiddler.fromApplication(this))
                .setMaxStackTraceSize(10)
                .build()
                .attachToApplication(this)
        }

        // Returns the app FirebaseInitProvider already set up; where no content provider runs
        // first, it sets it up from the google-services string resources.
        FirebaseApp.initializeApp(this)
        // Planted after Firebase is initialised so Timber logs reach a ready Crashlytics instance.
        Timber.plant(CrashlyticsTree())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        refreshAllowed = true
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        context = applicationContext

        // The version code is stored as a string. The default "0" makes an install without the key
        // count as older than 451. A non-numeric stored value would make toInt throw here.
        val currentVersionCode =
            SPUtils.loadString("used_app_version_code", "0").toInt()

        // Example: a stored "430" gives 430 < 451, so the whitelabeling call timestamp is wiped
        // and onAppUpdate(430) migrates the filter. A stored "451" skips both.
        if (currentVersionCode < 451) {
            SPUtils.wipeLastWhitelabelingConfigurationCallTimestamp()
            onAppUpdate(currentVersionCode)
        }

        // Written after the migration, on every launch, so the migration block runs once per
        // upgrade.
        SPUtils.saveString(
            "used_app_version_code",
            "451"
        )

        smatricsService = SmatricsService(
            customerRepository, b2CApi, applicationCoroutineScope, authorizationManager
        )
        // Registered for the life of the process so its subscriber methods receive EventBus posts.
        // It is never unregistered.
        smatricsService.let { EventBus.getDefault().register(it) }
        // Both must run before any ThreeTen date formatting. The second makes month and day names
        // come from Android.
        AndroidThreeTen.init(this)
        DateTimeTextProvider.setInitializer(AndroidDateTimeTextProvider())

        // RxJava errors that cannot be delivered are logged instead of going to RxJava's default
        // handler.
        RxJavaPlugins.setErrorHandler(Timber::e)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        registerBatteryLevelReceiver()

        Places.initializeWithNewPlacesApiEnabled(applicationContext, getString(R.string.google_maps_key))

        // Until this coroutine finishes, WhitelabelingManager keeps its previous values. If no
        // config row exists, the colour scheme is left unchanged.
        applicationCoroutineScope.launch {
            WhitelabelingManager.operatorsWithSuboperatorDifferentiation = SPUtils.getOperatorsWithSuboperatorDifferentiation()
            smatricsDatabase.whitelabelingConfigDao().selectLatestWhitelabelingConfig()?.let {
                WhitelabelingManager.setWhitelabelingColorSchemeFromEntity(it)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load before any startup code
        // needs them.
        MultiDex.install(this)
    }

    private fun registerBatteryLevelReceiver() {
        val batteryLevelIntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_BATTERY_LOW)
            addAction(Intent.ACTION_BATTERY_OKAY)
            addAction("at.melvinix.action.CHECK_BATTERY")
        }

        // Android 13 and later require an export flag for receivers registered at runtime.
        // RECEIVER_EXPORTED also lets the custom CHECK_BATTERY action arrive from outside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                BatteryLevelReceiver(),
                batteryLevelIntentFilter,
                Context.RECEIVER_EXPORTED
            )
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(BatteryLevelReceiver(), batteryLevelIntentFilter)
        }
    }

    /**
     * Returns true if either GPS or network location is on. A provider whose check throws counts
     * as off, and the exception is logged.
     */
    fun checkLocationEnabled(): Boolean {
        val locationManager    = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        val gpsEnabled = try { locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) }
        catch (ex: Exception) { Timber.e(ex); false }
        val  networkEnabled = try { locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) }
        catch (ex: Exception) { Timber.e(ex); false }

        return gpsEnabled || networkEnabled
    }

    private fun onAppUpdate(fromVersionCode: Int) {
        // Also reached for an install without a stored version (0). The let only runs when a saved
        // filter exists.
        if (fromVersionCode <= 430) {
            SPUtils.getChargingLocationFilter()?.let { chargingLocationFilter ->
                if (chargingLocationFilter.selectedPlugTypes.isEmpty()) {
                    // An empty plug-type selection is replaced by the default filter's selection.
                    chargingLocationFilter.selectedPlugTypes = ChargingLocationFilter.emptyFilter.selectedPlugTypes
                } else {
                    // Either Type2 variant pulls in both. Example: {Type2Outlet} becomes
                    // {Type2Outlet, Type2Connector}. Schuko and Unknown are paired the same way.
                    if (chargingLocationFilter.selectedPlugTypes.any { it is Type2Connector || it is Type2Outlet }) {
                        chargingLocationFilter.selectedPlugTypes.apply {
                            add(Type2Connector)
                            add(Type2Outlet)
                        }
                    }

                    if (chargingLocationFilter.selectedPlugTypes.any { it is Schuko || it is Unknown }) {
                        chargingLocationFilter.selectedPlugTypes.apply {
                            add(Schuko)
                            add(Unknown)
                        }
                    }
                }

                // The filter is saved back only when one was loaded, and it is saved whichever
                // branch changed it.
                SPUtils.saveChargingLocationFilter(chargingLocationFilter)
            }
        }
    }
}
