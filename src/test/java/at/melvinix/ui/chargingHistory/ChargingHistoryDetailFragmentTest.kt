package at.melvinix.ui.chargingHistory

import android.os.Parcel
import at.melvinix.DetailActivity
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.data.network.esb.model.HistoryEventAttributeFromNetwork
import at.melvinix.data.network.esb.model.HistoryEventFromNetwork
import at.melvinix.data.network.esb.model.RateResultFromNetwork
import at.melvinix.skipOnboarding
import at.melvinix.startFromLauncher
import at.melvinix.ui.StandInB2C
import at.melvinix.ui.awaitMain
import at.melvinix.ui.composeClick
import at.melvinix.ui.composeTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A charge of the history in detail, with its price lines, subtotal and total; its station opens the station. */
@RunWith(RobolectricTestRunner::class)
class ChargingHistoryDetailFragmentTest {

    private val backend = StandInB2C()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun chargeShowsItsPriceLinesAndOpensItsStation() {
        skipOnboarding()
        val main = startFromLauncher()
        main.menu.binding.btnCharge.performClick()
        val screen = main.window.decorView
        awaitMain("the history") { composeTexts(screen).takeIf { "Old Town Square" in it } }
        composeClick(screen, "Old Town Square")

        val texts = awaitMain("the detail") { composeTexts(screen).takeIf { "COSTS" in it } }
        // 10.98 € plus 0.50 € gives the 11.48 € subtotal, and 11.48 € × 1.20 = 13.776, shown as
        // the 13.78 € total.
        val expected = listOf("Old Town Square", "CZ*PRE*E1001*1", "Friday, 20.11.2026, 17:05", "28.15 kWh", "1 h 30 min",
            "10.98 €", "0.50 €", "11.48 €", "13.78 €")
        // containsAll ignores order and extra texts, and printing texts shows what the screen
        // actually held.
        assertTrue("$texts", texts.containsAll(expected))
        // This time the name is tapped on the detail screen, which starts DetailActivity for the
        // charge's station.
        composeClick(screen, "Old Town Square")
        val station = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, station.component?.className)
        assertEquals("LOC-1", station.getStringExtra("chargingLocation"))
    }

    @Test
    fun chargeComesBackWholeFromTheParcelTheDetailsArgumentsKeep() {
        val charge = ChargingHistoryItemFromNetwork(1148.0, HistoryEventFromNetwork("2026-11-20T17:05:00+0100", 5400, 28150,
            listOf(HistoryEventAttributeFromNetwork("country", "CZE"))), listOf(RateResultFromNetwork("Usage.Energy", 0, 28150, 1098, "202611")))
            .apply { name = "Old Town Square" }
        val parcel = Parcel.obtain()
        charge.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the first written value.
        parcel.setDataPosition(0)

        val restored = ChargingHistoryItemFromNetwork.CREATOR.createFromParcel(parcel)
        assertEquals(charge, restored)
        assertEquals("Old Town Square", restored.name)
    }
}
