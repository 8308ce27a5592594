/*
 * Starts the app under Robolectric and checks what its startup leaves behind: injected fields, the
 * stored app version, an EventBus subscriber for GetCustomerEvent, a registered and injected
 * battery receiver, the WorkManager worker factory, and whitelabeling colours restored from Room.
 * Every test reads state from the application instance Robolectric created from the manifest. The
 * last test stores a configuration and then runs onCreate a second time on that same instance.
 */
package at.melvinix

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import androidx.work.WorkManager
import at.melvinix.data.local.entities.WhitelabelingConfigEntity
import at.melvinix.io.rest.events.GetCustomerEvent
import at.melvinix.util.SPUtils
import at.melvinix.whitelabeling.WhitelabelingManager
import at.melvinix.worker.B2CWorkerFactory
import de.greenrobot.event.EventBus
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmatricsApplicationTest {

    /**
     * The cast throws ClassCastException if the manifest names another application class, so every
     * test here depends on it.
     */
    private val app = RuntimeEnvironment.getApplication() as SmatricsApplication

    @Test
    fun theManifestsApplicationIsInjectedByTheGeneratedComponent() {
        // The component type shows that the instance was built through Hilt's generated code, so
        // the lateinit fields read below could have been injected.
        assertTrue(app.generatedComponent() is SmatricsApplication_HiltComponents.SingletonC)
        // an unset lateinit field throws when read
        listOf(
            app.smatricsDatabase, app.customerRepository, app.b2CApi, app.authorizationManager,
            app.chargingProcessRepository, app.applicationCoroutineScope, app.workerFactory
        ).forEach { assertNotNull(it) }
    }

    @Test
    fun theVersionMigrationStoresTheCurrentVersion() {
        // The default "0" is what a never-written key returns, so the assertion fails both when
        // nothing was stored and when another value was stored.
        assertEquals("451", SPUtils.loadString("used_app_version_code", "0"))
    }

    @Test
    fun theCustomerServiceListensOnTheEventBus() {
        // Nothing in this test registers a subscriber, so a positive answer can only come from
        // what startup registered.
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(GetCustomerEvent::class.java))
    }

    @Test
    fun theBatteryReceiverIsRegisteredAndInjected() {
        // single fails when the receiver is registered zero times or more than once.
        val registration = shadowOf(app).registeredReceivers.single { it.broadcastReceiver is BatteryLevelReceiver }
        val receiver = registration.broadcastReceiver as BatteryLevelReceiver
        assertTrue(registration.intentFilter.hasAction("at.melvinix.action.CHECK_BATTERY"))

        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        // Broadcasts are delivered through the main looper, so it is idled before the receiver's
        // field is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(receiver.chargingProcessRepository)
    }

    @Test
    fun workManagerCreatesItsWorkersWithTheB2CWorkerFactory() {
        assertTrue(WorkManager.getInstance(app).configuration.workerFactory is B2CWorkerFactory)
    }

    @Test
    fun theStoredWhitelabelingColoursAreRestoredOnStart() = runBlocking {
        // Only one colour argument is set and all later colour fields are null, so the check below
        // depends on that single value.
        app.smatricsDatabase.whitelabelingConfigDao().insertWhitelabelingConfig(
            WhitelabelingConfigEntity(
                0, Date(), "#123456", null, null, null, null, null, null, null, null, null, null
            )
        )

        // start again, now with a stored configuration
        FreshProcessState().onSetupApplicationState()
        // The colours are applied asynchronously, so the polling below is needed instead of
        // reading them right after onCreate.
        app.onCreate()

        // delay suspends without blocking, so the loop re-checks every 20 ms. If the colour never
        // matches, withTimeout throws after 5 s and the test fails.
        withTimeout(5000) {
            while (WhitelabelingManager.mapPinColorSchemeHome.pinColor != Color.parseColor("#123456")) delay(20)
        }
    }
}
