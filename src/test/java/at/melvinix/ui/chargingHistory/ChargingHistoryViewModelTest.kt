package at.melvinix.ui.chargingHistory

import androidx.room.Room
import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork.ChargingLocationStatus
import at.melvinix.data.repository.ChargingLocationRepositoryImpl
import at.melvinix.data.repository.ChargingProcessRepositoryImpl
import at.melvinix.ui.StandInB2C
import at.melvinix.ui.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J39: the signed-in customer's charges from the stand-in B2C backend, by month, with their stations. */
@RunWith(RobolectricTestRunner::class)
class ChargingHistoryViewModelTest {

    private val backend = StandInB2C()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), SmatricsDatabase::class.java).build()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val vm = ChargingHistoryViewModel(
        backend.poiChargingHistoryApi,
        backend.b2cApi,
        ChargingLocationRepositoryImpl(backend.poiApi, db, scope, ChargingProcessRepositoryImpl(db, scope, backend.poiApi)),
    )

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
        backend.stop()
    }

    @Test
    fun monthsNewestFirstWithStationAndTotal() {
        vm.getChargingHistory()
        val months = awaitMain("the history") { vm.chargingHistory.value.data }

        assertEquals(listOf("November 2026", "October 2026"), months.map { it.title })
        val charge = months[0].charges.single()
        assertEquals("Old Town Square", charge.name)
        assertEquals(ChargingLocationStatus.Local, charge.status)
        // 1148 cents without taxes, 20 % on top outside Germany
        assertEquals(13.78, months[0].sum, 0.001)
        assertEquals("Letňany Park and Ride", months[1].charges.single().name)
    }
}
