package at.melvinix.util

import at.melvinix.data.network.whitelabeling.response.MapViewport
import at.melvinix.domain.models.DisplayLocationWithEvses
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.cos

/** Camera updates for the charging location map */
object MapUtils {

    /** Austria and Czechia, shown until the whitelabeling config gives an initial viewport */
    private val DEFAULT_VIEWPORT = MapViewport(48.9, 14.5, 350.0)

    /**
     * Null until the camera first goes to the default location; then whether that used the initial
     * viewport of the whitelabeling config (false: it was not stored yet).
     */
    var zoomedToInitialViewport: Boolean? = null

    /** The part of the screen the camera fits bounds into, in pixels */
    class BoundingBoxConstraints(val rightBound: Int, val bottomBound: Int, val padding: Int)

    /** Shows the given position together with the nearest charging location */
    fun createCameraUpdateShowNearestChargingLocation(
        position: LatLng,
        nearestChargingLocation: DisplayLocationWithEvses,
        constraints: BoundingBoxConstraints
    ): CameraUpdate {
        val bounds = LatLngBounds.builder()
            .include(position)
            .include(LatLng(nearestChargingLocation.latitude, nearestChargingLocation.longitude))
            .build()
        return newLatLngBounds(bounds, constraints)
    }

    /** Shows the stored initial viewport, or the default one */
    fun createDefaultLocationCameraUpdate(constraints: BoundingBoxConstraints): CameraUpdate {
        val initialViewport = SPUtils.getInitialMapViewport()
            ?.takeIf { it.centerLatitude != null && it.centerLongitude != null && it.radiusKm != null }
        zoomedToInitialViewport = initialViewport != null
        val viewport = initialViewport ?: DEFAULT_VIEWPORT
        val latitudeSpan = viewport.radiusKm!! / KM_PER_DEGREE
        val longitudeSpan = latitudeSpan / cos(Math.toRadians(viewport.centerLatitude!!))
        val bounds = LatLngBounds(
            LatLng(viewport.centerLatitude - latitudeSpan, viewport.centerLongitude!! - longitudeSpan),
            LatLng(viewport.centerLatitude + latitudeSpan, viewport.centerLongitude + longitudeSpan)
        )
        return newLatLngBounds(bounds, constraints)
    }

    /** Shows all given charging locations */
    fun createCameraUpdateShowAllGivenChargingLocations(
        chargingLocations: List<DisplayLocationWithEvses>,
        constraints: BoundingBoxConstraints
    ): CameraUpdate {
        val builder = LatLngBounds.builder()
        chargingLocations.forEach { builder.include(LatLng(it.latitude, it.longitude)) }
        return newLatLngBounds(builder.build(), constraints)
    }

    private fun newLatLngBounds(bounds: LatLngBounds, constraints: BoundingBoxConstraints): CameraUpdate =
        CameraUpdateFactory.newLatLngBounds(bounds, constraints.rightBound, constraints.bottomBound, constraints.padding)

    private const val KM_PER_DEGREE = 111.0
}
