/*
 * Gives a charging location's distance from a given point in kilometres, for sorting.
 */
@file:JvmName("StationHelperKt")

package at.melvinix.model

import android.location.Location

import at.melvinix.domain.models.DisplayLocationWithEvses

fun DisplayLocationWithEvses.getDistanceForSorting(loc: Location): Float {
    val location = Location("")
    location.latitude = coordinates.latitude
    location.longitude = coordinates.longitude

    // The temporary Location only carries the coordinates so that distanceTo can be used. Its
    // metre result is divided by 1000, so 2500 m gives 2.5.
    return loc.distanceTo(location) / 1000.0f
}
