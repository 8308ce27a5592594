/*
 * Describes an operator; preSelected, position and remoteStartAllowed fall back to false, 0 and
 * false when a constructor call omits them.
 */
package at.melvinix.data.network.whitelabeling.response

data class HomeOperatorFromNetwork(
    val cpoId: String,
    val name: String,
    val partnerNameFilter: String?,
    val preSelected: Boolean = false,
    val position: Int = 0,
    val countries: List<String>,
    val remoteStartAllowed: Boolean = false
)
