/*
 * Refreshes the markers, the no-stations notice and the camera after charging locations load, then
 * hides the map progress bar.
 */
package at.melvinix.fragment

import android.annotation.SuppressLint
import android.view.View
import at.melvinix.MainActivity
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.util.LastKnownLocationProvider

/**
 * Suppresses the lint check for the location calls below, which need location permission.
 */
@SuppressLint("MissingPermission")
internal fun onLocationsLoaded(fragment: StationMapFragment, locations: List<DisplayLocationWithEvses>) {
    fragment.refreshMapMarkers()
    if (locations.isEmpty()) {
        // An empty result shows the notice only when a filter is active; otherwise the notice
        // keeps its current visibility.
        if (fragment.chargingLocationRepository.isAnyFilterCurrentlyApplied()) {
            fragment.binding.cvNoStations.visibility = View.VISIBLE
        }
    } else {
        fragment.binding.cvNoStations.visibility = View.GONE
        if (!fragment.isSingleChargingLocationInFocus()) {
            (fragment.activity as MainActivity?)?.fusedLocationClient?.lastLocation?.addOnSuccessListener {
                LastKnownLocationProvider.lastKnownLocation = it

                if (fragment.isMapReady) {
                    fragment.map.isMyLocationEnabled = true
                }

                fragment.executeSuitableCameraMovementAfterChargingLocationRefresh()
            }
        } else {
            fragment.executeSuitableCameraMovementAfterChargingLocationRefresh()
        }
    }
    fragment.setLastReducedCallInDebugAlertDialog(false)
    (fragment.activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.MAP)
}
