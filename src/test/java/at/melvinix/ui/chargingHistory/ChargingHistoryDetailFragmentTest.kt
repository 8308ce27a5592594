package at.melvinix.ui.chargingHistory

import androidx.core.os.bundleOf
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.data.network.esb.model.HistoryEventAttributeFromNetwork
import at.melvinix.data.network.esb.model.HistoryEventFromNetwork
import at.melvinix.data.network.esb.model.RateResultFromNetwork
import at.melvinix.ui.awaitMain
import at.melvinix.ui.composeTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J40: one charge of the history in detail, with its price lines, subtotal and total. */
@RunWith(RobolectricTestRunner::class)
class ChargingHistoryDetailFragmentTest {

    @Test
    fun showsEnergyDurationPriceLinesAndTotals() {
        val charge = ChargingHistoryItemFromNetwork(
            1148.0,
            HistoryEventFromNetwork("2026-11-20T17:05:00+0100", 5400, 28150,
                listOf(HistoryEventAttributeFromNetwork("cpId", "CZ*PRE*E1001*1"), HistoryEventAttributeFromNetwork("country", "CZE"))),
            listOf(RateResultFromNetwork("Usage.ChargeEvent", 0, 0, 50, "202611"),
                RateResultFromNetwork("Usage.EnergyConsumption", 0, 28150, 1098, "202611")),
        ).apply { name = "Old Town Square" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, ChargingHistoryDetailFragment::class.java,
            bundleOf(ChargingHistoryDetailFragment.ARGS_KEY_CHARGING_HISTORY to charge), "chargingHistoryDetail").commitNow()

        val texts = awaitMain("the detail") { composeTexts(activity.window.decorView).takeIf { "COSTS" in it } }
        val expected = listOf("Old Town Square", "CZ*PRE*E1001*1", "Friday, 20.11.2026, 17:05", "28.15 kWh", "1 h 30 min",
            "10.98 €", "0.50 €", "11.48 €", "13.78 €")
        assertTrue("$texts", texts.containsAll(expected))
    }
}
