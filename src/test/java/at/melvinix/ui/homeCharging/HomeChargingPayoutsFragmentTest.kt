/*
 * Opens the home-charging payouts from the menu and checks that November and December 2026 are
 * listed with their payout and state. The wait ends only once "December 2026" is composed. The
 * assertion then needs all six texts, in any order, possibly among others.
 */
package at.melvinix.ui.homeCharging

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

/** The menu's home-charging payouts list a FLEET_DRIVER's months at the stand-in with their payout and state. */
@RunWith(RobolectricTestRunner::class)
class HomeChargingPayoutsFragmentTest {

    /**
     * JUnit 4 builds a new instance for each test method, so this backend lives for one test and
     * is stopped after it.
     */
    private val backend = StandInB2C()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun menuEntryListsThePayoutMonthsWithTheirState() {
        skipOnboarding()
        val main = startFromLauncher()
        main.menu.binding.btnHomeChargingPayouts.performClick()
        val texts = awaitMain("the payouts") { composeTexts(main.window.decorView).takeIf { "December 2026" in it } }
        assertTrue("$texts", texts.containsAll(listOf("November 2026", "12.60 €", "PAID OUT", "December 2026", "5.60 €", "NEW")))
    }
}
