/*
 * Serializable enum saying whether a connector supplies single-phase AC, three-phase AC or DC.
 */
package at.melvinix.data.network.poi.model.evse

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectorType {
    AC_1_PHASE,
    AC_3_PHASE,
    DC
}
