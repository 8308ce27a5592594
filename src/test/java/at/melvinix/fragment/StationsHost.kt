package at.melvinix.fragment

import android.content.Intent
import android.os.Looper
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.skipOnboarding
import at.melvinix.startFromLauncher
import at.melvinix.standin.ShadowSupportMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.standin.StandInMap
import java.nio.file.Path
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import standin.BackendStandIn

/** The program started with the stand-in backends, and the station screens it opens. */
class StationsHost : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val standIn: BackendStandIn = BackendStandIn.start(8089, 8443, Path.of("stubs/standin"))

    /** Lets the main thread, the clustering threads and the stand-in backends work until [condition]. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Starts the program from its launcher, which loads the operators and hands over to the main screen; or opens [intent]. */
    fun start(intent: Intent? = null): MainActivity {
        skipOnboarding()
        return if (intent == null) startFromLauncher() else Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    fun mapFragment(activity: MainActivity): StationMapFragment {
        waitFor("the map") {
            (activity.supportFragmentManager.fragments.firstOrNull { it is StationMapFragment } as StationMapFragment?)?.isMapReady == true
        }
        return activity.supportFragmentManager.fragments.first { it is StationMapFragment } as StationMapFragment
    }

    /** The stand-in behind the fragment's Google map */
    fun standInMap(fragment: StationMapFragment): StandInMap =
        Shadow.extract<ShadowSupportMapFragment>(fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map

    /** The map once the held stations have loaded (the stand-in POI backend holds LOC-1 to LOC-4) */
    fun loadedMap(activity: MainActivity): StationMapFragment =
        mapFragment(activity).also { fragment ->
            waitFor("the stations") { fragment.b2CChargingLocations.keys.containsAll(listOf("LOC-1", "LOC-2", "LOC-3")) }
        }

    /** Moves the camera and waits until the clusters are drawn again */
    fun zoomTo(fragment: StationMapFragment, position: LatLng, zoom: Float) {
        fragment.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom))
        waitFor("the camera") { fragment.map.cameraPosition.zoom == zoom }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    fun position(fragment: StationMapFragment, id: String) =
        fragment.b2CChargingLocations.getValue(id).coordinates.let { LatLng(it.latitude, it.longitude) }

    override fun close() = standIn.stop()
}
