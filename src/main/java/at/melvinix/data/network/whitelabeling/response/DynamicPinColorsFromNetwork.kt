/*
 * Carries optional color strings for map pins in home, partner and other groups, plus cluster
 * colors; any of them may be null.
 */
package at.melvinix.data.network.whitelabeling.response

data class DynamicPinColorsFromNetwork(
    val homePrimaryColor: String?,
    val homeSecondaryColor: String?,
    val homeLightningColor: String?,
    val partnerPrimaryColor: String?,
    val partnerSecondaryColor: String?,
    val partnerLightningColor: String?,
    val otherPrimaryColor: String?,
    val otherSecondaryColor: String?,
    val otherLightningColor: String?,
    val clusterPrimaryColor: String?,
    val clusterTextColor: String?
)
