/*
 * Carries one operator entry; its three Boolean flags default to false, while every other field
 * must be passed explicitly.
 */
package at.melvinix.data.network.whitelabeling.response

data class OperatorFromNetwork(
    val countries: List<String>,
    val partnerName: String,
    val isShownAsPartner: Boolean = false,
    val isPreSelected: Boolean = false,
    val parentCpo: String?,
    val index: Int,
    val partnerNameFilterOutbound: String?,
    val remoteStartAllowed: Boolean = false
)
