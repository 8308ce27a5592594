/*
 * Bundles every visual property of one map pin into a mutable value object.
 */
package at.melvinix.util

/**
 * Data class equality and hashCode cover all nine properties, so changing a var changes the hash;
 * the counts and power stay null unless set.
 */
internal data class ChargingLocationPinConfiguration(
    var isSelected: Boolean = false,
    var chargingLocationMapPinType: ChargingLocationMapPinType = ChargingLocationMapPinType.OTHER,
    var isDcChargingLocation: Boolean = false,
    var isUnderConstruction: Boolean = false,
    var badgeStatus: MapPinBadgeStatus = MapPinBadgeStatus.UNKNOWN,
    var isBadgeVisible: Boolean = true,
    var availableEvsesCount: Int? = null,
    var totalEvsesCount: Int? = null,
    var maxChargingLocationPowerInKw: String? = null
)
