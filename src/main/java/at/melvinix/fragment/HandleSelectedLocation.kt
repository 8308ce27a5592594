/*
 * Updates the map screen for each search result state by toggling the progress bar, showing an
 * error toast, dropping the search marker, or moving the camera on success.
 */
package at.melvinix.fragment

import android.widget.Toast
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.SmatricsApplication
import at.melvinix.domain.models.LocationSearchResult

internal fun handleSelectedLocation(fragment: StationMapFragment, result: LocationSearchResult) {
    when (result) {
        // The as? casts let a host other than MainActivity skip the progress bar instead of
        // throwing.
        LocationSearchResult.Error -> {
            (fragment.activity as? MainActivity)?.hideProgressBar()
            Toast.makeText(fragment.requireContext(), R.string.error_search, Toast.LENGTH_SHORT).show()
        }

        LocationSearchResult.Idle -> {
            // Nulling the field after removal keeps a later Idle or Loading from removing the same
            // marker again.
            fragment.searchLocationMarker?.remove()
            fragment.searchLocationMarker = null
        }

        LocationSearchResult.Loading -> {
            (fragment.activity as? MainActivity)?.showProgressBar()
            fragment.searchLocationMarker?.remove()
            fragment.searchLocationMarker = null
        }

        is LocationSearchResult.Success -> {
            (fragment.activity as? MainActivity)?.hideProgressBar()
            // Saving the position before the camera move below keeps the view the user had before
            // the result moved the map.
            if (!fragment.isSingleChargingLocationInFocus() && fragment.isMapReady) {
                SmatricsApplication.lastCameraPosition = fragment.map.cameraPosition
            }
            fragment.executeSuitableCameraMovementAfterChargingLocationRefresh()
        }
    }
}
