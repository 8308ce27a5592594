package at.melvinix.whitelabeling

import android.graphics.Color

/**
 * equals, hashCode and copy use only the three constructor colors.
 */
data class MapPinColorScheme(
        /**
         * Default pin background color
         */
        var pinColor: Int,

        /**
         * Middle circle background color
         */
        var circleColor: Int,

        /**
         * Lightning icon tint color
         */
        var boltIconColor: Int
) {
    // Fixed colors

    /**
     * Text color
     */
    val textColor = Color.parseColor("#000000")

    /**
     * Color of the shadow at the bottom
     */
    val bottomShadowColor = Color.parseColor("#000000")

    val badgeColorPlugAvailable = Color.parseColor("#79FE63")
    val badgeColorPlugUnavailable = Color.parseColor("#FF4646")
    val badgeColorPlugLoadingOrUnknown = Color.parseColor("#E2E8F0")

    val circleColorUnderConstruction = Color.parseColor("#EDF2F7")
    val iconColorUnderConstruction = Color.parseColor("#000000")
    /**
     * Read from pinColor once at construction, so assigning pinColor later leaves this unchanged,
     * while copy() recomputes it.
     */
    val boltIconColorUnderConstruction = pinColor
}
