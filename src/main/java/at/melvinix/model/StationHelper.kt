/*
 * Tells whether a location offers DC charging. It returns true at the first EVSE whose connector
 * power type is DC, and false for an empty list or when none is DC.
 */
package at.melvinix.model

import at.melvinix.data.network.poi.model.evse.ConnectorType
import at.melvinix.domain.models.DisplayEvse

object StationHelper {

    fun isDcChargingLocation(evses: List<DisplayEvse>): Boolean {
        for (evse in evses) {
            if (evse.connector.powerType == ConnectorType.DC) {
                return true
            }
        }

        return false
    }
}
