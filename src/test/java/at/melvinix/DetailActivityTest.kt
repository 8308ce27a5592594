package at.melvinix

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import at.melvinix.fragment.StationsHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J20: a station's detail with its address and a row per EVSE with its status. */
@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {

    private val host = StationsHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun showsTheStationWithARowPerEvse() {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(host.app, "LOC-2")).setup().get()
        host.waitFor("the station") { detail.requireViewById<View>(R.id.coordinatorLayout).visibility == View.VISIBLE }
        val plugs = detail.requireViewById<LinearLayout>(R.id.plugs)
        host.waitFor("the EVSE states") { detail.requireViewById<View>(R.id.progress_spinner_evses).visibility == View.GONE }

        assertEquals("Letňany Park and Ride", detail.requireViewById<TextView>(R.id.name).text.toString())
        assertEquals(true, detail.requireViewById<TextView>(R.id.address).text.startsWith("Tupolevova 1"))
        assertEquals(2, plugs.childCount)
        val states = (0 until plugs.childCount).map { plugs.getChildAt(it).requireViewById<TextView>(R.id.unit_state).text.toString() }
        assertEquals(2, states.distinct().size)
    }
}
