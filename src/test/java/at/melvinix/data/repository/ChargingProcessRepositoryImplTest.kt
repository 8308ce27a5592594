/*
 * Checks that a started charging process is saved in Room and exposed through
 * currentChargingProcess. It also checks that a second repository over the same database sees that
 * process, as the app would after a restart, and that stopping clears the process for both
 * repositories. currentChargingProcess is filled asynchronously, so its values are polled with
 * awaitValue. The test body runs in runBlocking, while the repositories work in the fixtures' IO
 * scope.
 */
package at.melvinix.data.repository

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The running charging process is kept in Room, so the app finds it again after a restart. */
@RunWith(RobolectricTestRunner::class)
class ChargingProcessRepositoryImplTest {

    private lateinit var fx: RepositoryFixtures

    @Before
    fun setUp() {
        fx = RepositoryFixtures()
    }

    @After
    fun tearDown() = fx.close()

    @Test
    fun startedProcessIsStoredSeenAfterRestartAndRemovedOnStop() = runBlocking {
        val repository = ChargingProcessRepositoryImpl(fx.db, fx.scope, fx.poiApi)

        // The !! fails the test at once if starting returns null.
        val started = repository.startChargingProcess("AT*EVSE*A*0", "session-1", "4711")!!
        val current = awaitValue(read = { repository.currentChargingProcess.value })
        assertEquals("session-1", current.uuId)
        assertEquals("AT*EVSE*A*0", current.evseId)
        assertEquals("4711", current.cardNumber)
        // Start times are compared as epoch milliseconds, so any finer precision in the returned
        // start time does not count.
        assertEquals(started.startTime.toEpochMilli(), current.startTime.toEpochMilli())
        // Right after the start the own EVSE keeps its status instead of being refreshed.
        assertTrue(repository.shouldSkipStatusRefresh("AT*EVSE*A*0"))
        assertFalse(repository.shouldSkipStatusRefresh("AT*EVSE*B*0"))

        val afterRestart = ChargingProcessRepositoryImpl(fx.db, fx.scope, fx.poiApi)
        assertEquals("session-1", awaitValue(read = { afterRestart.currentChargingProcess.value }).uuId)

        // Starting session-2, with no card number, before the stop means the final checks cover
        // the newest stored process and not only session-1.
        repository.startChargingProcess("AT*EVSE*C*0", "session-2", null)
        repository.stopCurrentChargingProcess()
        // Both repositories are polled until they report null; takeIf turns false into null, so
        // awaitValue keeps waiting.
        awaitValue(read = {
            (repository.currentChargingProcess.value == null && afterRestart.currentChargingProcess.value == null).takeIf { it }
        })
        // The DAO's first-row flow is empty as well, so the stop removed the stored row and not
        // only the in-memory value.
        assertNull(fx.db.chargingProcessDao().selectFirstChargingProcessFlow().first())
    }
}
