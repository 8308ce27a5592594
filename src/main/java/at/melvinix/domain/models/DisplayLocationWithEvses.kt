/*
 * Room view over b2cLocations whose evses list is filled by joining DisplayEvse rows on
 * locationId. The effective operator id, cpoId, chooses between operatorId and subOperatorId and
 * drives the map pin type and the homenet flag. Distance to the user is computed lazily and cached
 * on the instance, and the status timestamp decides when evse status should be refreshed.
 */
package at.melvinix.domain.models

import android.content.Context
import android.location.Location
import androidx.room.DatabaseView
import androidx.room.Relation
import at.melvinix.MainActivity
import at.melvinix.SmatricsApplication
import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.findLocalizedText
import at.melvinix.data.network.poi.model.location.OpeningHours
import at.melvinix.util.ChargingLocationMapPinType
import at.melvinix.util.CpoidFilterManager
import at.melvinix.util.LastKnownLocationProvider
import at.melvinix.whitelabeling.WhitelabelingManager
import java.util.Date

@DatabaseView("SELECT id, isPartnerCs, partnerName, name, latitude, longitude, operatorId, subOperatorId, openingHours, address, city, postalCode, country, lastStatusUpdate FROM b2cLocations")
data class DisplayLocationWithEvses(
    val id: String,
    val isPartnerCs: Boolean,
    val partnerName: String?,
    val name: List<DisplayText>,
    val latitude: Double,
    val longitude: Double,
    val operatorId: String,
    val subOperatorId: String?,
    val openingHours: OpeningHours?,
    val address: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?,
    val lastStatusUpdate: Date?,
    @Relation(parentColumn = "id", entityColumn = "locationId")
    val evses: List<DisplayEvse>
) {

    /**
     * Distance in kilometres from the user. 0 means it has not been computed yet, and only
     * getDistance writes it.
     */
    @Transient
    var distance = 0f
        private set

    val coordinates get() = Coordinates(latitude, longitude)
    /**
     * all() is true on an empty list, so a location without evses counts as inoperable.
     */
    val isInoperable get() = evses.all { it.status.isInoperable() }
    val isHomenetChargingLocation get() = WhitelabelingManager.homenetCpoIds.contains(cpoId)

    val mapPinType
        get() = when {
            // Homenet is checked first, so an id in both sets gets the HOME pin.
            WhitelabelingManager.homenetCpoIds.contains(cpoId) -> ChargingLocationMapPinType.HOME
            WhitelabelingManager.shownAsPartnerCpoIds.contains(cpoId) -> ChargingLocationMapPinType.PARTNER
            else -> ChargingLocationMapPinType.OTHER
        }

    val cpoId: String
        get() = when (operatorId) {
            in WhitelabelingManager.operatorsWithSuboperatorDifferentiation -> {
                // The suboperator id is used only for listed operators, and operatorId is the
                // fallback when it is null.
                subOperatorId ?: operatorId
            }
            else -> {
                operatorId
            }
        }

    val partnerLogo: Int
        get() = CpoidFilterManager.getAllCpoids().find { operatorId == it.cpoID }?.placeHolderResID
            ?: 0

    /**
     * Works on the passed list, skipping connectors without power. It returns null if none remain,
     * and the first one on ties.
     */
    fun getEvseWithMostPower(evses: List<DisplayEvse>) =
        evses.filter { it.connector.powerKw != null }
            .maxByOrNull { it.connector.powerKw ?: 0.0 }

    fun getDistance(context: Context?): Float {
        // Once positive, the value is reused even if the user moves. A 0 result lets the next call
        // retry, and the application location is consulted only when the context is MainActivity.
        if (distance > 0f) return distance

        var userLastLocation = LastKnownLocationProvider.lastKnownLocation

        if (context is MainActivity) {
            if (userLastLocation == null) {
                userLastLocation = SmatricsApplication.location
            }
        }

        userLastLocation?.let {
            if (it.latitude == 0.0 || it.longitude == 0.0) return@let

            val location = Location("")
            location.latitude = coordinates.latitude
            location.longitude = coordinates.longitude
            // A coordinate of exactly 0.0 is treated as no fix. distanceTo gives metres, so 2500 m
            // becomes 2.5.
            distance = it.distanceTo(location) / 1000
        }
        return distance
    }

    val shouldUpdateEvseStatus: Boolean
        get() {
            // A null timestamp counts as epoch 0, so the update is always due. The interval is 2 ×
            // 60 × 1000 = 120000 ms, so an update 90 s ago is not due.
            val lastUpdate = lastStatusUpdate?.time ?: 0
            val now = Date().time

            return now - lastUpdate >= (EVSE_STATUS_UPDATE_INTERVAL_IN_MINUTES * 60 * 1000)
        }

    fun getLocalizedName() = name.findLocalizedText()

    fun getFullAddress(): String {
        // Missing parts drop along with their comma, so a null address with "1010" and "Wien"
        // gives ", 1010, Wien".
        return "${address ?: ""}${postalCode?.let { ", $it" } ?: ""}${city?.let { ", $it" } ?: ""}"
    }

    fun toPrettyString(charge: Boolean): String {
        return "$operatorId | ${getFullAddress()} | ${if (charge) " | ${evses.firstOrNull()?.evseId}" else ""}"
    }

    companion object {
        const val EVSE_STATUS_UPDATE_INTERVAL_IN_MINUTES = 2
        const val EVSE_STATUS_OUTDATED_INTERVAL_IN_MINUTES = 30
    }
}
