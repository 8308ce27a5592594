/*
 * Orders charging locations by straight-line distance to one fixed user location, nearest first.
 */
package at.melvinix.model

import android.location.Location

import at.melvinix.domain.models.DisplayLocationWithEvses

/**
 * Used to sort DisplayLocationWithEvses by distance to a location.
 */
class ChargingLocationEntityComparator(
    private val userLocation: Location,
) : Comparator<DisplayLocationWithEvses> {
    override fun compare(s1: DisplayLocationWithEvses, s2: DisplayLocationWithEvses): Int {
        return when {
            // Each comparison recomputes both distances in kilometres. Equal distances give 0, so
            // a stable sort keeps those locations in their input order.
            s1.getDistanceForSorting(userLocation) < s2.getDistanceForSorting(userLocation) -> -1
            s1.getDistanceForSorting(userLocation) > s2.getDistanceForSorting(userLocation) -> 1
            else -> 0
        }
    }
}
