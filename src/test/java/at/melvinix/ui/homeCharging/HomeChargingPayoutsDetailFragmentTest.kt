/*
 * Opens the home-charging payouts from the menu, waits until the month list shows "November 2026",
 * taps that month and checks the detail screen. The check needs the month's energy, unit price,
 * state and payout, both sessions with their times and energies, and "November 2026" as the action
 * bar title.
 */
package at.melvinix.ui.homeCharging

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

/** A payout month opened from the payouts: energy, unit price, state, payout and its charging sessions. */
@RunWith(RobolectricTestRunner::class)
class HomeChargingPayoutsDetailFragmentTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own backend,
     * which tearDown stops.
     */
    private val backend = StandInB2C()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun monthShowsItsPayoutFiguresAndSessions() {
        skipOnboarding()
        val main = startFromLauncher()
        main.menu.binding.btnHomeChargingPayouts.performClick()
        val screen = main.window.decorView
        // takeIf gives null until the month is among the composed texts, so the tap only happens
        // once the list shows it.
        awaitMain("the payouts") { composeTexts(screen).takeIf { "November 2026" in it } }
        composeClick(screen, "November 2026")

        val texts = awaitMain("the month") { composeTexts(screen).takeIf { "04.11.2026, 19:00" in it } }
        // 45 kWh at 28 ct/kWh gives the 12.60 € payout, and the two sessions' 30 + 15 kWh add up
        // to the month's 45 kWh.
        val expected = listOf("45 kWh", "28 ct/kWh", "PAID OUT", "12.60 €", "04.11.2026, 19:00", "30 kWh", "18.11.2026, 20:10", "15 kWh")
        // containsAll ignores order and extra texts, and the message prints every text that was
        // found when one is missing.
        assertTrue("$texts", texts.containsAll(expected))
        assertEquals("November 2026", main.supportActionBar!!.title)
    }
}
