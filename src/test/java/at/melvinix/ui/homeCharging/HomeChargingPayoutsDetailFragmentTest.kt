package at.melvinix.ui.homeCharging

import androidx.core.os.bundleOf
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.ui.awaitMain
import at.melvinix.ui.composeTexts
import at.melvinix.usecases.HomeChargingPayoutChargingSession
import at.melvinix.usecases.HomeChargingPayoutMonth
import at.melvinix.usecases.HomeChargingPayoutState
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J43: one payout month in detail: energy, unit price, state, payout and its charging sessions. */
@RunWith(RobolectricTestRunner::class)
class HomeChargingPayoutsDetailFragmentTest {

    @Test
    fun showsPayoutFiguresAndSessions() {
        val month = HomeChargingPayoutMonth("November 2026", 45.0, 0.28, 12.6, HomeChargingPayoutState.PAID_OUT,
            persistentListOf(HomeChargingPayoutChargingSession("04.11.2026, 19:00", "30 kWh", "4 h 00 min", "CZ*PRE*H0001*1"),
                HomeChargingPayoutChargingSession("18.11.2026, 20:10", "15 kWh", "2 h 00 min", "CZ*PRE*H0001*1")))
            .apply { locationName = "Home" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, HomeChargingPayoutsDetailFragment::class.java,
            bundleOf(HomeChargingPayoutsDetailFragment.ARGS_KEY_HOME_CHARGING_PAYOUT_MONTH to month), "homeChargingPayoutsDetail").commitNow()

        val texts = awaitMain("the month") { composeTexts(activity.window.decorView).takeIf { "Home" in it } }
        val expected = listOf("Home", "45 kWh", "28 ct/kWh", "PAID OUT", "12.60 €", "04.11.2026, 19:00", "30 kWh", "18.11.2026, 20:10", "15 kWh")
        assertTrue("$texts", texts.containsAll(expected))
        assertTrue(activity.supportActionBar!!.title == "November 2026")
    }
}
