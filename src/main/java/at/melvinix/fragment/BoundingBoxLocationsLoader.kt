/*
 * Waits the given delay, fetches the charging locations inside the map bounds, and swaps them into
 * the fragment's location map while holding the shared mutex; the marker and bottom-sheet refresh
 * then runs on the main thread.
 */
package at.melvinix.fragment

import at.melvinix.data.network.poi.model.BoundingBoxRequest
import at.melvinix.util.SPUtils
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

suspend fun StationMapFragment.loadBoundingBoxLocations(
  delayMillis: Long,
  bounds: LatLngBounds
) {
  delay(delayMillis)

  val boundingBox = BoundingBoxRequest(
    lngWest = bounds.southwest.longitude,
    latSouth = bounds.southwest.latitude,
    lngEast = bounds.northeast.longitude,
    latNorth = bounds.northeast.latitude
  )
  val chargingLocations = chargingLocationRepository.getChargingLocationsBoundingBox(boundingBox)

  chargingLocationsModificationMutex.withLock {
    // once the reduced load is done, neither the locations nor the markers are replaced
    if (SPUtils.getReducedLocationsLoadDone()) return
    // Clearing before refilling leaves exactly the fetched set, keyed by id, and drops locations
    // outside these bounds.
    b2CChargingLocations.clear()
    chargingLocations.forEach { dcl -> b2CChargingLocations[dcl.id] = dcl }
  }
  withContext(Dispatchers.Main) { refreshMapMarkersAndBottomSheet() }
}
