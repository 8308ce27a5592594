/*
 * Gives each map pin category its colour scheme, read from the whitelabeling settings when the
 * enum first loads.
 */
package at.melvinix.util

import at.melvinix.whitelabeling.MapPinColorScheme
import at.melvinix.whitelabeling.WhitelabelingManager

enum class ChargingLocationMapPinType(val colorScheme: MapPinColorScheme) {
    HOME(WhitelabelingManager.mapPinColorSchemeHome),
    PARTNER(WhitelabelingManager.mapPinColorSchemePartner),
    OTHER(WhitelabelingManager.mapPinColorSchemeOther)
}
