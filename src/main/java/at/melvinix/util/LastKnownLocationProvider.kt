package at.melvinix.util

import android.location.Location

/**
 * Holds the device location last reported by the fused location client, for the screens that
 * measure distances to charging locations.
 */
object LastKnownLocationProvider {
    var lastKnownLocation: Location? = null
}
