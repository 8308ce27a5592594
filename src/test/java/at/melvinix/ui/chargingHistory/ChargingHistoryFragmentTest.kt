package at.melvinix.ui.chargingHistory

import at.melvinix.skipOnboarding
import at.melvinix.startFromLauncher
import at.melvinix.ui.StandInB2C
import at.melvinix.ui.awaitMain
import at.melvinix.ui.composeTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu's history lists the signed-in customer's charges at the stand-in by month, with their stations. */
@RunWith(RobolectricTestRunner::class)
class ChargingHistoryFragmentTest {

    private val backend = StandInB2C()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun menuEntryListsTheChargesByMonthNewestFirst() {
        skipOnboarding()
        val main = startFromLauncher()
        main.menu.binding.btnCharge.performClick()

        // Waits for the older month, which appears after the newer one, so both months are on
        // screen.
        val texts = awaitMain("the history") { composeTexts(main.window.decorView).takeIf { "October 2026" in it } }
        // 1148 cents without taxes, 20 % on top outside Germany
        val expected = listOf("November 2026", "13.78 €", "Old Town Square", "28.15 kWh", "October 2026", "Letňany Park and Ride")
        assertTrue("$texts", texts.containsAll(expected))
        // containsAll does not check order, so the newest-first order is checked by index.
        assertTrue("$texts", texts.indexOf("Old Town Square") < texts.indexOf("Letňany Park and Ride"))
    }
}
