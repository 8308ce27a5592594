/*
 * Moves the map camera to the default location when a viewport arrives, but only before the
 * initial zoom and while no device location is known.
 */
package at.melvinix.fragment

import at.melvinix.data.network.whitelabeling.response.MapViewport
import at.melvinix.util.LastKnownLocationProvider
import at.melvinix.util.MapUtils

internal fun handleInitialViewport(fragment: StationMapFragment, viewport: MapViewport?) {
    if (viewport != null &&
        MapUtils.zoomedToInitialViewport == false &&
        LastKnownLocationProvider.lastKnownLocation == null
    ) {
        // The viewport's contents are not read here; the fragment's bounding box constraints shape
        // the move.
        fragment.map.moveCamera(
            MapUtils.createDefaultLocationCameraUpdate(
                fragment.calculateMapBoundingBoxConstraints()
            )
        )
    }
}
