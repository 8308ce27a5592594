/*
 * Drives the filter screen inside the running MainActivity. A click on the Type 2 plug card and
 * the confirm menu item change the applied filter, and the map and the list then drop the matching
 * station. A second test drags the charging power bar and reads the stored range back from the
 * repository. openFilter navigates and then waits until the fragment found by its tag has a view,
 * since the navigation completes asynchronously.
 */
package at.melvinix.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import at.melvinix.MainActivity
import at.melvinix.MainActivity.MainFragmentType
import at.melvinix.R
import at.melvinix.view.RangeSeekBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/** The filter, applied from its screen, and its effect on map and list. */
@RunWith(RobolectricTestRunner::class)
class FilterFragmentTest {

    private val host = StationsHost()

    @After
    fun tearDown() = host.close()

    private fun openFilter(activity: MainActivity): FilterFragment {
        activity.navigateToFragment(MainFragmentType.FILTER)
        host.waitFor("the filter") { activity.supportFragmentManager.findFragmentByTag(MainFragmentType.FILTER.tag)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(MainFragmentType.FILTER.tag) as FilterFragment
    }

    @Test
    fun filterWithoutType2RemovesItsStationsFromMapAndList() {
        val activity = host.start()
        val map = host.loadedMap(activity)
        val filter = openFilter(activity)

        // Clicking the Type 2 card changes the plug selection, and action_yes applies the filter
        // as the screen's confirm item would.
        filter.requireView().requireViewById<View>(R.id.cvPlugType2).performClick()
        filter.onOptionsItemSelected(RoboMenuItem(R.id.action_yes))

        // LOC-2 must stay as well, which shows the filter removed only some stations and not the
        // whole map.
        host.waitFor("the map without LOC-1") { "LOC-1" !in map.b2CChargingLocations && "LOC-2" in map.b2CChargingLocations }
        activity.navigateToFragment(MainFragmentType.LIST)
        host.waitFor("the list without LOC-1") {
            val list = activity.supportFragmentManager.findFragmentByTag(MainFragmentType.LIST.tag) as StationListFragment?
            list?.adapter?.currentList?.map { it.id }?.let { "LOC-2" in it && "LOC-1" !in it } == true
        }
    }

    @Test
    fun draggedPowerBarSetsThePowerRange() {
        val activity = host.start()
        val filter = openFilter(activity)
        val bar = filter.requireView().requireViewById<RangeSeekBar>(R.id.rsb_charging_power)
        // The bar gets an explicit 700 by 60 layout, so progressLeft and progressWidth have
        // defined values for the touches.
        bar.layout(0, 0, 700, 60)

        // Each event is sent at height 30 and the given x, with both times set to now.
        fun touch(action: Int, x: Float) = bar.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 30f, 0)
        )
        touch(MotionEvent.ACTION_DOWN, bar.progressLeft.toFloat())
        // The left thumb moves from the start of the track to 3/6 of its width. The stored range
        // is then expected to be Pair(3, 6): the left end at the third step and the right end
        // still at the sixth.
        touch(MotionEvent.ACTION_MOVE, bar.progressLeft + bar.progressWidth * 3 / 6f)
        touch(MotionEvent.ACTION_UP, bar.progressLeft + bar.progressWidth * 3 / 6f)
        filter.onOptionsItemSelected(RoboMenuItem(R.id.action_yes))

        assertEquals(Pair(3, 6), activity.chargingLocationRepository.getChargingLocationFilter().selectedChargingPowerRange)
    }
}
