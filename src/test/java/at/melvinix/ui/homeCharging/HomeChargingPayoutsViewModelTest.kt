package at.melvinix.ui.homeCharging

import at.melvinix.ui.StandInB2C
import at.melvinix.ui.awaitMain
import at.melvinix.usecases.GetHomeChargingPayoutsHistoryUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J42: the home-charging payouts of a FLEET_DRIVER from the stand-in B2C backend, one entry per month. */
@RunWith(RobolectricTestRunner::class)
class HomeChargingPayoutsViewModelTest {

    private val backend = StandInB2C()
    private val vm = HomeChargingPayoutsViewModel(
        GetHomeChargingPayoutsHistoryUseCase(backend.b2cApi),
        backend.poiChargingHistoryApi,
    )

    @After
    fun tearDown() = backend.stop()

    @Test
    fun monthsWithTheirPayoutAndSessions() {
        vm.getPayoutsHistory()
        val months = awaitMain("the payouts") { vm.homeChargingPayoutsHistory.value.data }

        assertEquals(listOf("November 2026", "December 2026"), months.map { it.monthTitle })
        val november = months[0]
        assertEquals(listOf("45 kWh", "28", "12.60 €"), listOf(november.formattedEnergy, november.formattedUnitPrice, november.formattedPayout))
        assertEquals(listOf("04.11.2026, 19:00", "18.11.2026, 20:10"), november.chargingSessions.map { it.date })
        val first = november.chargingSessions[0]
        assertEquals(listOf("30 kWh", "4 h 00 min", "CZ*PRE*H0001*1"), listOf(first.consumedEnergy, first.duration, first.evseId))
        assertEquals(1, months[1].chargingSessions.size)
    }
}
