/*
 * Starts BackendStandIn before each test and skips the onboarding. Each test then launches the app
 * from the launcher and uses SPUtils flags to tell which station load ran: the full load on a
 * first start, or only the delta once the full load is marked done. tearDown stops the backends
 * only if setUp got far enough to start them.
 */
package at.melvinix

import at.melvinix.util.SPUtils
import java.nio.file.Path
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

/** What the main screen loads when it starts: all stations the first time, later only what changed. */
@RunWith(RobolectricTestRunner::class)
class StartupLoadTest {
    private lateinit var standIn: BackendStandIn

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(8089, 8443, Path.of("stubs/standin"))
        skipOnboarding()
    }

    @After
    fun tearDown() {
        if (::standIn.isInitialized) standIn.stop()
    }

    @Test
    fun firstStartLoadsAllStationsInTheBackground() {
        val activity = startFromLauncher()
        idleUntil(20) { SPUtils.getReducedLocationsLoadDone() }
        // The lookup runs on Dispatchers.IO, off the main thread, because Room refuses queries
        // there unless they are explicitly allowed.
        assertNotNull(runBlocking(Dispatchers.IO) { activity.chargingLocationRepository.getChargingLocationById("LOC-1") })
    }

    @Test
    fun laterStartAsksOnlyForTheChangesSinceTheLastCall() {
        SPUtils.setReducedLocationsLoadDone()
        SPUtils.setLastReducedLocationsLoad()
        // Instant.toString gives ISO-8601 text, the form in which the last delta call is stored.
        val lastCall = Instant.now().minus(1, ChronoUnit.DAYS).toString()
        SPUtils.setLastDeltaLoad(lastCall)

        startFromLauncher()
        idleUntil(20) { SPUtils.getLastDeltaLoad() != lastCall }
        // ISO-8601 instants in the same form sort as strings in time order, so this asserts that
        // the stored value is not older than the earlier call.
        assertEquals(false, SPUtils.getLastDeltaLoad() < lastCall)
    }
}
