/*
 * Serializable enum telling whether a connector is a socket or a fixed cable.
 */
package at.melvinix.data.network.poi.model.evse

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectorFormat {
    SOCKET,
    CABLE
}
