/*
 * Holds the per-flavor branding and feature settings of the app in one singleton, each chosen by a
 * when over WHITELABELING_FLAVOR, which is resolved first. Most settings are fixed vals. The
 * cluster colors and the three map pin color schemes are vars that start from flavor defaults and
 * can be overwritten by setWhitelabelingColorSchemeFromEntity with colors from a stored config
 * entity. The three CPO id lists start empty, and no code in this object writes them.
 */
package at.melvinix.whitelabeling

import android.graphics.Color
import at.melvinix.R
import at.melvinix.data.local.entities.WhitelabelingConfigEntity
import timber.log.Timber

/**
 * As a Kotlin object, all properties below are initialized once, in declaration order, on first
 * access to any member. A malformed colour literal in a Color.parseColor call would therefore make
 * that first access fail.
 */
object WhitelabelingManager {
    // Must be declared first, every other flavor dependent value is derived from it
    val WHITELABELING_FLAVOR: WhitelabelingFlavor = when ("PRE") {
        "Smatrics" -> WhitelabelingFlavor.SMATRICS
        "OMV" -> WhitelabelingFlavor.OMV
        "PRE" -> WhitelabelingFlavor.PRE
        else -> WhitelabelingFlavor.SMATRICS
    }
    /**
     * Every when over WhitelabelingFlavor here is used as an expression and lists each constant
     * without an else, so adding a flavor fails to compile until each one gets a branch.
     */
    val EMP_ID: String = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> "AT-S01"
        WhitelabelingFlavor.OMV -> "AT-OMV"
        WhitelabelingFlavor.PRE -> "CZ-PRE"
    }
    var homenetCpoIds: List<String> = emptyList()
    var shownAsPartnerCpoIds: List<String> = emptyList()
    var operatorsWithSuboperatorDifferentiation: List<String> = emptyList()
    /**
     * OMV and PRE yield null rather than an empty set, so callers must handle null separately.
     */
    val HARDCODED_CPOS_WITH_KWH_SUPPORT: Set<String>? = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> setOf(
            "AT*SMA", "AT*AMC", "AT*GEN", "DE*UEL", "DE*UER", "DE*UEB", "AT*SAB",
            "AT*SAM", "AT*SAR", "DE*CPS", "DE*EFL", "DE*VBC", "DE*VBR", "AT*VBC", "AT*VBR", "AT*VBG",
            "AT*VBP", "DE*PAS", "AT*TST", "DE*ZAG", "AT*OBB", "AT*VHP", "DE*VHP"
        )
        WhitelabelingFlavor.OMV -> null
        WhitelabelingFlavor.PRE -> null
    }
    /**
     * Each list holds lowercase two-letter language codes, and each one includes "en".
     */
    val SUPPORTED_LANGUAGES: List<String> = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> listOf("en", "de")
        WhitelabelingFlavor.OMV -> listOf("en", "de", "sl", "cs", "hu", "sk", "ro", "bg")
        WhitelabelingFlavor.PRE -> listOf("en", "de", "cs")
    }

    // Change anything related to the charging feature
    val CHARGING_FEATURE_ENABLED: Boolean = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS, WhitelabelingFlavor.PRE -> true
        WhitelabelingFlavor.OMV -> false
    }

    // Last charges
    val SHORTCUT_LAST_CHARGES_ENABLED: Boolean = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS, WhitelabelingFlavor.PRE -> true
        WhitelabelingFlavor.OMV -> false
    }

    // Scan and charge
    val SHORTCUT_SCAN_AND_CHARGE_ENABLED: Boolean = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS, WhitelabelingFlavor.PRE -> true
        WhitelabelingFlavor.OMV -> false
    }

    // Register tariff alert
    val TAB_HEADER_REGISTER_TARIFF_ENABLED: Boolean = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> true
        WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> false
    }

    // Cluster icon
    val USE_CUSTOM_CLUSTER_ICON: Boolean = when (WHITELABELING_FLAVOR) {
        // All three flavors map to true today; the when is kept so a new flavor must decide.
        WhitelabelingFlavor.SMATRICS, WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> true
    }
    /**
     * Color.parseColor turns "#rrggbb" into an ARGB Int with alpha 0xFF, e.g. "#000000" becomes
     * 0xFF000000, which is -16777216 as an Int.
     */
    var clusterColor: Int = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> Color.parseColor("#e1e000")
        WhitelabelingFlavor.OMV -> Color.parseColor("#5f0a0a")
        WhitelabelingFlavor.PRE -> Color.parseColor("#ffffff")
    }
    var clusterFontColor: Int = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> Color.parseColor("#000000")
        WhitelabelingFlavor.OMV -> Color.parseColor("#ffffff")
        WhitelabelingFlavor.PRE -> Color.parseColor("#000000")
    }

    // Font res id
    val CLUSTER_FONT: Int = R.font.inter_500_medium

    // Plans
    val TERMINATION_OF_CHARGING_TARIFF_POSSIBLE_DURING_ACCOUNT_DELETION: Boolean = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> true
        WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> false
    }
    val CHANGE_CONTACT_DATA_ENABLED: Boolean = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> true
        WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> false
    }
    val CHANGE_CONTRACT_ENABLED: Boolean = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> true
        WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> false
    }

    // Pin anchors and alpha
    val MAP_MARKER_ANCHOR_X: Float = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS, WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> 0.5f
    }
    val MAP_MARKER_ANCHOR_Y: Float = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS, WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> 1.0f
    }
    /**
     * Every flavor uses 1.0f, which is fully opaque, so inoperable markers get no extra
     * transparency.
     */
    val MAP_MARKER_INOPERABLE_ALPHA: Float = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS, WhitelabelingFlavor.OMV, WhitelabelingFlavor.PRE -> 1.0f
    }
    /**
     * The setter never mutates this instance in place. It edits a copy() and then reassigns the
     * whole property.
     */
    var mapPinColorSchemeHome: MapPinColorScheme = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> MapPinColorScheme(
            Color.parseColor("#63513d"),
            Color.parseColor("#fff4e7"),
            Color.parseColor("#e1e000")
        )
        WhitelabelingFlavor.OMV -> MapPinColorScheme(
            Color.parseColor("#33cc00"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff")
        )
        WhitelabelingFlavor.PRE -> MapPinColorScheme(
            Color.parseColor("#00205b"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff")
        )
    }
    var mapPinColorSchemePartner: MapPinColorScheme = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> MapPinColorScheme(
            Color.parseColor("#718096"),
            Color.parseColor("#EDF2F7"),
            Color.parseColor("#FFFFFF")
        )
        WhitelabelingFlavor.OMV -> MapPinColorScheme(
            Color.parseColor("#33cc00"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff")
        )
        WhitelabelingFlavor.PRE -> MapPinColorScheme(
            Color.parseColor("#718096"),
            Color.parseColor("#EDF2F7"),
            Color.parseColor("#FFFFFF")
        )
    }
    /**
     * The value is identical for all three flavors, so only an entity override makes it differ.
     */
    var mapPinColorSchemeOther: MapPinColorScheme = when (WHITELABELING_FLAVOR) {
        WhitelabelingFlavor.SMATRICS -> MapPinColorScheme(
            Color.parseColor("#718096"),
            Color.parseColor("#EDF2F7"),
            Color.parseColor("#FFFFFF")
        )
        WhitelabelingFlavor.OMV -> MapPinColorScheme(
            Color.parseColor("#718096"),
            Color.parseColor("#EDF2F7"),
            Color.parseColor("#FFFFFF")
        )
        WhitelabelingFlavor.PRE -> MapPinColorScheme(
            Color.parseColor("#718096"),
            Color.parseColor("#EDF2F7"),
            Color.parseColor("#FFFFFF")
        )
    }

    /**
     * Each of the nine pin strings and two cluster strings, when non-null, replaces the matching
     * current colour, and null keeps it. The base is the current value, not the flavor default, so
     * a colour set by an earlier call survives a later entity that leaves it null. Example: an
     * entity with only homePrimaryColor "#ff0000" sets the home pinColor to 0xFFFF0000 and leaves
     * the other ten colours unchanged.
     */
    fun setWhitelabelingColorSchemeFromEntity(whitelabelingConfigEntity: WhitelabelingConfigEntity) {
        // Every parse happens before any property is written. A malformed string throws from
        // Color.parseColor and jumps to the catch, so none of the five properties change.
        try {
            // Home pins
            val colorSchemeHome = mapPinColorSchemeHome.copy()
            val homePrimaryColor = whitelabelingConfigEntity.homePrimaryColor
            if (homePrimaryColor != null) {
                colorSchemeHome.pinColor = Color.parseColor(homePrimaryColor)
            }
            val homeSecondaryColor = whitelabelingConfigEntity.homeSecondaryColor
            if (homeSecondaryColor != null) {
                colorSchemeHome.circleColor = Color.parseColor(homeSecondaryColor)
            }
            val homeLightningColor = whitelabelingConfigEntity.homeLightningColor
            if (homeLightningColor != null) {
                colorSchemeHome.boltIconColor = Color.parseColor(homeLightningColor)
            }


            // Partner pins
            val colorSchemePartner = mapPinColorSchemePartner.copy()
            val partnerPrimaryColor = whitelabelingConfigEntity.partnerPrimaryColor
            if (partnerPrimaryColor != null) {
                colorSchemePartner.pinColor = Color.parseColor(partnerPrimaryColor)
            }
            val partnerSecondaryColor = whitelabelingConfigEntity.partnerSecondaryColor
            if (partnerSecondaryColor != null) {
                colorSchemePartner.circleColor = Color.parseColor(partnerSecondaryColor)
            }
            val partnerLightningColor = whitelabelingConfigEntity.partnerLightningColor
            if (partnerLightningColor != null) {
                colorSchemePartner.boltIconColor = Color.parseColor(partnerLightningColor)
            }


            // Other pins
            val colorSchemeOther = mapPinColorSchemeOther.copy()
            val otherPrimaryColor = whitelabelingConfigEntity.otherPrimaryColor
            if (otherPrimaryColor != null) {
                colorSchemeOther.pinColor = Color.parseColor(otherPrimaryColor)
            }
            val otherSecondaryColor = whitelabelingConfigEntity.otherSecondaryColor
            if (otherSecondaryColor != null) {
                colorSchemeOther.circleColor = Color.parseColor(otherSecondaryColor)
            }
            val otherLightningColor = whitelabelingConfigEntity.otherLightningColor
            if (otherLightningColor != null) {
                colorSchemeOther.boltIconColor = Color.parseColor(otherLightningColor)
            }


            // Update base cluster color and cluster font color
            val clusterColor = whitelabelingConfigEntity.clusterPrimaryColor
            // The cluster colors are staged and written together with the pin schemes below, so a
            // parse failure leaves all colors at their old values.
            var newClusterColor = this.clusterColor
            // The local clusterColor shadows the property, so the current value must be read
            // through this.clusterColor.
            if (clusterColor != null) {
                newClusterColor = Color.parseColor(clusterColor)
            }
            // clusterTextColor on the entity feeds clusterFontColor here.
            val clusterFontColor = whitelabelingConfigEntity.clusterTextColor
            var newClusterFontColor = this.clusterFontColor
            if (clusterFontColor != null) {
                newClusterFontColor = Color.parseColor(clusterFontColor)
            }


            // Update final objects
            this.clusterColor = newClusterColor
            // These five assignments run only after all parses have succeeded.
            this.clusterFontColor = newClusterFontColor
            mapPinColorSchemeHome = colorSchemeHome
            mapPinColorSchemePartner = colorSchemePartner
            mapPinColorSchemeOther = colorSchemeOther
        } catch (e: Exception) {
            // The failure is only logged, so the caller gets no signal and keeps the old colours.
            Timber.e(e, "Error updating whitelabeling color scheme.")
        }
    }

    /**
     * A new constant also needs a matching string branch in the WHITELABELING_FLAVOR selection.
     * Otherwise that when's else branch maps it to SMATRICS.
     */
    enum class WhitelabelingFlavor {
        SMATRICS,
        OMV,
        PRE
    }
}
