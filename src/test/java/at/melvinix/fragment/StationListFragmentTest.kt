/*
 * Checks the station list and the favourites list of MainActivity; both are StationListFragment
 * instances found by their fragment tags. The user's position is set through
 * LastKnownLocationProvider's shared static field, and tearDown resets it so it does not carry
 * into later tests. listIds returns null while the fragment or its adapter is missing, and the
 * waits treat null as not ready.
 */
package at.melvinix.fragment

import android.location.Location
import android.view.View
import at.melvinix.DetailActivity
import at.melvinix.MainActivity
import at.melvinix.MainActivity.MainFragmentType
import at.melvinix.R
import at.melvinix.util.LastKnownLocationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The station list by distance, and a favourite set on the detail screen. */
@RunWith(RobolectricTestRunner::class)
class StationListFragmentTest {

    private val host = StationsHost()

    @After
    fun tearDown() {
        LastKnownLocationProvider.lastKnownLocation = null
        host.close()
    }

    private fun listIds(activity: MainActivity, type: MainFragmentType): List<String>? =
        (activity.supportFragmentManager.findFragmentByTag(type.tag) as StationListFragment?)?.adapter?.currentList?.map { it.id }

    @Test
    fun listIsSortedByDistanceFromTheUser() {
        // The position is set before the activity starts, so the list sorts from it, and LOC-3 is
        // expected first as the nearest station.
        LastKnownLocationProvider.lastKnownLocation = Location("test").apply { latitude = 49.19; longitude = 16.60 }
        val activity = host.start()
        activity.navigateToFragment(MainFragmentType.LIST)
        // Waiting for all three ids keeps the test from checking the order of a list that is only
        // partly filled.
        host.waitFor("the list") { listIds(activity, MainFragmentType.LIST)?.containsAll(listOf("LOC-1", "LOC-2", "LOC-3")) == true }
        assertEquals("LOC-3", listIds(activity, MainFragmentType.LIST)!!.first())
    }

    @Test
    fun favouriteToggledOnTheDetailScreenIsInTheFavouritesList() {
        val activity = host.start()
        host.loadedMap(activity)
        // setup() builds DetailActivity for LOC-2 through its newIntent factory and brings it to
        // the resumed state.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(host.app, "LOC-2")).setup().get()
        host.waitFor("the station") { detail.requireViewById<View>(R.id.coordinatorLayout).visibility == View.VISIBLE }
        detail.requireViewById<View>(R.id.favorite_button).performClick()
        // The favourite is written asynchronously, so the repository is polled rather than read
        // once.
        host.waitFor("the favourite") { detail.chargingLocationRepository.isFavorite("LOC-2") }

        activity.navigateToFragment(MainFragmentType.FAVORITES)
        // Exactly [LOC-2] shows the favourite set on the detail screen reached the other
        // activity's list.
        host.waitFor("the favourites") { listIds(activity, MainFragmentType.FAVORITES) == listOf("LOC-2") }
    }
}
