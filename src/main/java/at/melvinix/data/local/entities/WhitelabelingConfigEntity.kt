package at.melvinix.data.local.entities

import java.util.Date

/**
 * Each color may be null, so readers need their own fallback; only id and lastUpdate are always
 * present.
 */
data class WhitelabelingConfigEntity(
    val id: Int,
    val lastUpdate: Date,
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
    val clusterTextColor: String?,
)
