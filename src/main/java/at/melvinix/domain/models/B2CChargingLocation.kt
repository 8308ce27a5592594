package at.melvinix.domain.models

import android.content.Context
import android.location.Location
import at.melvinix.MainActivity
import at.melvinix.SmatricsApplication
import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.Image
import at.melvinix.data.network.poi.model.findLocalizedText
import at.melvinix.data.network.poi.model.location.B2CBusinessDetails
import at.melvinix.data.network.poi.model.location.B2CLocationFromNetwork
import at.melvinix.data.network.poi.model.location.EnergyMix
import at.melvinix.data.network.poi.model.location.Facility
import at.melvinix.data.network.poi.model.location.LocationType
import at.melvinix.data.network.poi.model.location.OpeningHours
import at.melvinix.util.LastKnownLocationProvider
import at.melvinix.whitelabeling.WhitelabelingManager
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class B2CChargingLocation(
    val isPartnerCs: Boolean,
    val partnerName: String?,
    val id: String,
    val type: LocationType?,
    val name: List<DisplayText>,
    val coordinates: Coordinates,
    val evses: List<B2CEvse>,
    val operator: B2CBusinessDetails?,
    val suboperator: B2CBusinessDetails?,
    val facilities: List<Facility>,
    val timeZone: String?,
    val openingHours: OpeningHours?,
    val chargingWhenClosed: Boolean,
    val energyMix: EnergyMix?,
    val lastUpdated: String,
    val hotline: String?,
    val directions: List<DisplayText>,
    val address: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?,
    val images: List<Image>?,
    @Serializable(with = DateSerializer::class)
    val lastStatusUpdate: Date?
) {

    /**
     * Distance cached in km, where 0 means not yet computed, so getDistance retries on every call
     * while it stays 0. Because it is declared in the body, it takes no part in the data class
     * equals, hashCode or copy.
     */
    var distance = 0f
        private set

    /**
     * A missing operator or operator id gives false.
     */
    val isHomenetChargingLocation: Boolean
        get() = operator?.id?.let { WhitelabelingManager.homenetCpoIds.contains(it) } ?: false

    /**
     * Gets the distance in km from the last known location to the charging location.
     * The distance is measured in meters but is returned in km.
     */
    fun getDistance(context: Context?): Float {
        // If we already computed the distance return it
        if (distance > 0) {
            return distance
        }

        // Try to get last know location
        var lastKnownLocation = LastKnownLocationProvider.lastKnownLocation
        // SmatricsApplication.location is used as a fallback only when the provider has no
        // location and the caller passes a MainActivity context.
        if (context is MainActivity && lastKnownLocation == null) {
            lastKnownLocation = SmatricsApplication.location
        }

        // If we found the last known location calculate the distance
        if (lastKnownLocation != null && lastKnownLocation.latitude != 0.0 && lastKnownLocation.longitude != 0.0) {
            // The Location only carries the target coordinates for distanceTo, so its provider
            // name is left empty.
            val location = Location("")
            location.latitude = coordinates.latitude
            location.longitude = coordinates.longitude
            val distanceInMeters = lastKnownLocation.distanceTo(location)
            // Converts meters to km, e.g. 2500 m gives 2.5. A result of exactly 0 is not treated
            // as cached and is computed again on the next call.
            distance = distanceInMeters / 1000
        }
        // This is 0 when no location was found or when its latitude or longitude is exactly 0.0.
        return distance
    }

    /**
     * Returns the localized name.
     */
    fun getLocalizedName(): String? {
        // The lookup is delegated to findLocalizedText on the DisplayText list, and the result may
        // be null.
        return name.findLocalizedText()
    }

    /**
     * Returns the localized directions.
     */
    fun getLocalizedDirections(): String? {
        return directions.findLocalizedText()
    }

    val fullAddress: String
        get() {
            // The ", " separator is added only before a present postal code and city. For example,
            // address "Main 1", postal code "1010" and a null city give "Main 1, 1010". A null
            // address with city "Wien" gives ", Wien".
            return String.format(
                "%s%s%s",
                address ?: "",
                if (postalCode != null) ", $postalCode" else "",
                if (city != null) ", $city" else ""
            )
        }

    fun toPrettyString(charge: Boolean): String {
        // A null operator yields "null" as the first part. When charge is true, the output reads
        // "op | address |  | evseId", and when it is false it ends with " | ".
        return (operator?.id + " | "
                + fullAddress
                + " | " + if (charge) " | " + evses.firstOrNull()?.evseId else "")
    }

    fun toDisplayChargingLocation(): DisplayLocationWithEvses {
        // operatorId becomes "" when there is no operator, and each EVSE is converted with this
        // location's id.
        return DisplayLocationWithEvses(
            id = id,
            isPartnerCs = isPartnerCs,
            partnerName = partnerName,
            name = name,
            latitude = coordinates.latitude,
            longitude = coordinates.longitude,
            operatorId = operator?.id ?: "",
            subOperatorId = suboperator?.id,
            openingHours = openingHours,
            address = address,
            city = city,
            postalCode = postalCode,
            country = country,
            lastStatusUpdate = lastStatusUpdate,
            evses = evses.map { it.toDisplayEvse(id) }
        )
    }
}

/***
 * Maps a network charging location to the domain model
 */
fun B2CLocationFromNetwork.toDomain() = B2CChargingLocation(
    id = id,
    type = type,
    name = name,
    coordinates = coordinates,
    evses = evses.map { it.toDomain() },
    operator = operator,
    suboperator = suboperator,
    facilities = facilities,
    timeZone = timeZone,
    openingHours = openingHours,
    chargingWhenClosed = chargingWhenClosed,
    energyMix = energyMix,
    lastUpdated = lastUpdated,
    hotline = hotline,
    directions = evses.firstOrNull()?.directions ?: listOf(),
    country = country,
    address = address,
    city = city,
    postalCode = postalCode,
    images = images ?: evses.firstOrNull()?.images,
    partnerName = partnerName,
    isPartnerCs = isPartnerCs,
    lastStatusUpdate = Date()
)
