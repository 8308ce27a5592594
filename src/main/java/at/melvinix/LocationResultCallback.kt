/*
 * Receives batches of location updates and stores one fix from each batch in
 * LastKnownLocationProvider for other code to read.
 */
package at.melvinix

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

import at.melvinix.util.LastKnownLocationProvider

class LocationResultCallback : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        // LocationResult lists its fixes oldest first, so last() stores the most recent one.
        LastKnownLocationProvider.lastKnownLocation = locationResult.locations.last()
    }
}
