package at.melvinix.ui.homeCharging

import android.net.Uri
import at.melvinix.ui.StandInB2C
import at.melvinix.ui.awaitMain
import at.melvinix.usecases.GetHomeChargingPriceHistoryUseCase
import at.melvinix.usecases.SubmitNewHomeChargingPriceUseCase
import at.melvinix.usecases.UpdateHomeChargingPriceUseCase
import at.melvinix.util.CurrencyUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate

/** J41: the home-charging price of a FLEET_DRIVER, read from and added to the stand-in B2C backend. */
@RunWith(RobolectricTestRunner::class)
class HomeChargingViewModelTest {

    private val backend = StandInB2C()
    private val vm = HomeChargingViewModel(
        GetHomeChargingPriceHistoryUseCase(backend.b2cApi),
        SubmitNewHomeChargingPriceUseCase(backend.b2cApi),
        UpdateHomeChargingPriceUseCase(backend.b2cApi),
    )

    @After
    fun tearDown() = backend.stop()

    @Test
    fun currentPriceHistoryAndANewFuturePrice() {
        vm.fetchHomeChargingPriceConfiguration()
        val config = awaitMain("the prices") { vm.priceConfig.value.data }
        // the open period from July 2026 is the current one, the closed one before it is history
        assertEquals("28", CurrencyUtils.formatCentsWithMaxDecimalPlaces(config.currentPrice!!.priceInCents))
        assertEquals(listOf(LocalDate.of(2026, 1, 1)), config.previousPrices.map { it.startDate })
        assertEquals(null, config.futurePrice)

        val begin = LocalDate.now().plusMonths(1).withDayOfMonth(1)
        vm.addNewPrice()
        vm.onDateSelected(begin)
        vm.onPriceValueChange("0.5")
        assertFalse(vm.chargingPriceState.value!!.isPriceValid)
        vm.onPriceValueChange("31.5")
        vm.onFileSelected(Uri.parse("content://proof/bill.pdf"), "JVBERi0xLjQ=")
        assertTrue(vm.chargingPriceState.value!!.canSubmit)
        vm.submitPriceChange()

        val future = awaitMain("the new price") { vm.priceConfig.value.data?.futurePrice }
        assertEquals(begin, future.startDate)
        assertEquals("31.5", CurrencyUtils.formatCentsWithMaxDecimalPlaces(future.priceInCents))
        assertEquals(null, vm.chargingPriceState.value)
    }
}
