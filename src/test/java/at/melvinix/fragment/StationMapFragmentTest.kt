/*
 * Runs StationMapFragment inside MainActivity through StationsHost, which starts the activity,
 * waits for the loaded map and offers camera, position and marker helpers. The tests cover a pin
 * for each station, pin and cluster taps, the satellite toggle, locate me, place search, and the
 * single-station map opened from DetailActivity. Markers are redrawn asynchronously, so every
 * check polls with host.waitFor instead of asserting once. Taps are repeated inside the wait until
 * they take effect.
 */
package at.melvinix.fragment

import android.Manifest
import android.graphics.Bitmap
import android.location.Location
import android.view.View
import at.melvinix.DetailActivity
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.util.LastKnownLocationProvider
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import kotlin.math.abs

/** The station map of the program, over the stand-in map and backends. */
@RunWith(RobolectricTestRunner::class)
class StationMapFragmentTest {

    private val host = StationsHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun heldStationsStandOnTheMapAsPins() {
        val fragment = host.loadedMap(host.start())
        val map = host.standInMap(fragment)
        // Each station is zoomed to at level 16, and a marker at its exact position with a Bitmap
        // icon counts as its pin.
        for (id in listOf("LOC-1", "LOC-2", "LOC-3")) {
            val position = host.position(fragment, id)
            host.zoomTo(fragment, position, 16f)
            host.waitFor("the pin of $id") { map.visibleMarkers.any { it.position == position && it.icon is Bitmap } }
        }
    }

    @Test
    fun pinClickFillsTheBottomSheet() {
        val fragment = host.loadedMap(host.start())
        val map = host.standInMap(fragment)
        val position = host.position(fragment, "LOC-1")
        host.zoomTo(fragment, position, 16f)
        // Each status refresh re-adds every station, and a tap on a pin the renderer is replacing selects nothing
        // (a user taps again), so the pin is tapped until the tap selects its station.
        host.waitFor("the pin's selection") {
            // clickMarker runs only when a marker sits exactly at the station's position;
            // otherwise the wait simply tries again.
            map.visibleMarkers.firstOrNull { it.position == position }?.let(map::clickMarker)
            fragment.selectedChargingLocationItem?.id == "LOC-1"
        }

        val sheet = fragment.binding.unitItemMapDetail
        // The sheet's name is filled after the selection, so the test waits for it; LOC-1 is
        // expected to list two plugs.
        host.waitFor("the sheet") { sheet.name.text.toString() == "Old Town Square" }
        assertEquals(View.VISIBLE, fragment.binding.chargingLocationDetailsContainer.visibility)
        assertEquals(2, sheet.plugs.childCount)
    }

    @Test
    fun clusterClickZoomsToItsStations() {
        val fragment = host.loadedMap(host.start())
        val map = host.standInMap(fragment)
        // At zoom 8 the test expects a cluster marker, whose tap should zoom the camera in.
        host.zoomTo(fragment, host.position(fragment, "LOC-1"), 8f)
        host.waitFor("a cluster") { map.visibleMarkers.isNotEmpty() }

        // tapped again while the renderer replaces it, as the pin is in pinClickFillsTheBottomSheet
        host.waitFor("the zoom") {
            // The marker closest to the given point, by summed latitude and longitude difference,
            // is tapped until the camera zoom passes 8.
            map.visibleMarkers.minByOrNull { abs(it.position.latitude - 50.0875) + abs(it.position.longitude - 14.4213) }?.let(map::clickMarker)
            fragment.map.cameraPosition.zoom > 8f
        }
    }

    @Test
    fun mapTypeToggleAndLocateMe() {
        val fragment = host.loadedMap(host.start())
        // Each click switches between hybrid and normal, starting from normal.
        fragment.binding.btnSatellite.performClick()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, fragment.map.mapType)
        fragment.binding.btnSatellite.performClick()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, fragment.map.mapType)

        // The fine location permission and a known position are both set before the click, so
        // locate me has a place to move the camera to.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LastKnownLocationProvider.lastKnownLocation = Location("test").apply { latitude = 49.2; longitude = 16.6 }
        fragment.binding.btnLocate.performClick()
        host.waitFor("the camera at the user") { fragment.map.cameraPosition.target == LatLng(49.2, 16.6) }
        // Locate me zooms to at least 15.
        assertTrue(fragment.map.cameraPosition.zoom >= 15f)
    }

    @Test
    fun searchedPlaceMovesTheCameraThereWithAMarker() {
        val activity = host.start()
        val fragment = host.loadedMap(activity)
        fragment.binding.etSearchBar.performClick()
        host.waitFor("the search") { activity.supportFragmentManager.findFragmentByTag(SearchLocationFragment.FRAGMENT_TAG)?.view != null }
        val search = activity.supportFragmentManager.findFragmentByTag(SearchLocationFragment.FRAGMENT_TAG)!!.requireView()

        // Typing the query triggers predictions. Exactly one result is expected, and childCount 1
        // means its row is laid out before it is clicked.
        search.requireViewById<android.widget.EditText>(R.id.etSearchBar).setText("václav nám")
        val results = search.requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSearchResults)
        host.waitFor("the predictions") { results.adapter!!.itemCount == 1 && results.childCount == 1 }
        results.getChildAt(0).performClick()

        val place = LatLng(50.0810, 14.4280)
        val map = host.standInMap(fragment)
        // A marker is placed exactly at the chosen place, and the camera moves so that the place
        // is within the visible region.
        host.waitFor("the search marker") { map.markers.any { it.position == place } }
        host.waitFor("the camera at the place") { fragment.map.projection.visibleRegion.latLngBounds.contains(place) }
        // The search bar then shows the place's name instead of the typed query.
        assertEquals("Václavské náměstí", fragment.binding.etSearchBar.text.toString())
        // the stations' pins stay beside the search marker, not only once the statuses are refreshed
        assertTrue(map.visibleMarkers.any { it.icon is Bitmap })
    }

    @Test
    fun oneStationAloneOnTheMap() {
        host.loadedMap(host.start())
        // The detail screen's map action starts an activity; nextStartedActivity captures its
        // intent instead of launching it.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, DetailActivity.newIntent(host.app, "LOC-2")).setup().get()
        host.waitFor("the station") { detail.chargingLocation != null }
        detail.onOptionsItemSelected(RoboMenuItem(R.id.action_map))
        val intent = shadowOf(detail).nextStartedActivity

        // A new MainActivity started with the captured intent opens the map focused on one
        // station.
        val fragment = host.mapFragment(host.start(intent))
        val map = host.standInMap(fragment)
        val position = LatLng(50.127, 14.514)
        // Only the single pin at LOC-2's position may be visible.
        host.waitFor("the station's pin") { map.visibleMarkers.map { it.position } == listOf(position) }
        assertTrue(fragment.isSingleChargingLocationInFocus())
        assertEquals(View.GONE, fragment.binding.llSearchBar.visibility)
        assertEquals(listOf("LOC-2"), fragment.b2CChargingLocations.keys.toList())
        // The captured intent targets MainActivity.
        assertTrue(MainActivity::class.java.name == intent.component?.className)
    }
}
