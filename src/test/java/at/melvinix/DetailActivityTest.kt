/*
 * Opens DetailActivity for location "LOC-2" against a StationsHost. It checks the station name and
 * address, one row in R.id.plugs per EVSE with differing state texts, and the visibility of each
 * row's charge button before and after a customer is signed in.
 */
package at.melvinix

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import at.melvinix.domain.models.Customer
import at.melvinix.fragment.StationsHost
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A station's detail with its address and a row per EVSE with its status and, where charging is allowed, its charge button. */
@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets its own host, and
     * tearDown closes it.
     */
    private val host = StationsHost()

    @After
    fun tearDown() = host.close()

    /**
     * The steps run in order: first the coordinator layout becomes visible once the station has
     * loaded, then the EVSE spinner turns GONE once the states are in, so the plug rows exist
     * before the caller reads them.
     */
    private fun openDetail(): DetailActivity {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(host.app, "LOC-2")).setup().get()
        host.waitFor("the station") { detail.requireViewById<View>(R.id.coordinatorLayout).visibility == View.VISIBLE }
        host.waitFor("the EVSE states") { detail.requireViewById<View>(R.id.progress_spinner_evses).visibility == View.GONE }
        return detail
    }

    /**
     * Gives one visibility value per plug row, in row order, so [VISIBLE, VISIBLE] means both rows
     * show their charge button.
     */
    private fun chargeButtons(detail: DetailActivity): List<Int> = detail.requireViewById<LinearLayout>(R.id.plugs).let { plugs ->
        (0 until plugs.childCount).map { plugs.getChildAt(it).requireViewById<View>(R.id.charge).visibility }
    }

    @Test
    fun showsTheStationWithARowPerEvse() {
        val detail = openDetail()
        val plugs = detail.requireViewById<LinearLayout>(R.id.plugs)

        assertEquals("Letňany Park and Ride", detail.requireViewById<TextView>(R.id.name).text.toString())
        assertEquals(true, detail.requireViewById<TextView>(R.id.address).text.startsWith("Tupolevova 1"))
        assertEquals(2, plugs.childCount)
        val states = (0 until plugs.childCount).map { plugs.getChildAt(it).requireViewById<TextView>(R.id.unit_state).text.toString() }
        // The two rows must show two different state texts, not the same status twice.
        assertEquals(2, states.distinct().size)
    }

    @Test
    fun chargeButtonsShowOnlyForASignedInCustomerWhoseTariffCoversThePlugs() {
        host.start()
        // With no customer signed in, both charge buttons are GONE.
        assertEquals(listOf(View.GONE, View.GONE), chargeButtons(openDetail()))

        // A second DetailActivity is opened after sign-in rather than reusing the first, so the
        // buttons come from a fresh load that sees the signed-in customer.
        runBlocking { smatricsApp.customerRepository.setLoggedInCustomer(Customer(1, "P100", "4711", null, null, null, "Basic", null, "cc", null, null, null, emptyList())) }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), chargeButtons(openDetail()))
    }
}
