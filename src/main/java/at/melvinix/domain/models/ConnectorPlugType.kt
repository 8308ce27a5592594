/*
 * Maps a charging-point connector from the network model to one of six serializable plug kinds,
 * and maps each kind to Android string and drawable resource ids for display. getType picks the
 * kind from the connector's standard, and for Type 2 also from its format. getIconColor separately
 * maps an EVSE status to a color resource.
 */
package at.melvinix.domain.models

import at.melvinix.R
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.ConnectorFormat
import at.melvinix.data.network.poi.model.evse.ConnectorStandard
import at.melvinix.data.network.poi.model.evse.EvseStatus
import kotlinx.serialization.Serializable

@Serializable
sealed class ConnectorPlugType {
	@Serializable
	data object Chademo : ConnectorPlugType()

	@Serializable
	data object Combo : ConnectorPlugType()

	@Serializable
	data object Schuko : ConnectorPlugType()

	@Serializable
	data object Type2Connector : ConnectorPlugType()

	@Serializable
	data object Type2Outlet : ConnectorPlugType()

	@Serializable
	data object Unknown : ConnectorPlugType()

	/**
	 * Both Type 2 kinds share one label, so plugConnector is what tells plug from socket.
	 */
	val plugType: Int
		get() = when (this) {
			is Chademo -> R.string.plug_chademo
			is Combo -> R.string.plug_combo
			is Schuko -> R.string.plug_schuko
			is Type2Connector -> R.string.plug_type2
			is Type2Outlet -> R.string.plug_type2
			is Unknown -> R.string.plug_unknown
		}

	val plugConnector: Int
		get() = when (this) {
			is Chademo -> R.string.connector_plug
			is Combo -> R.string.connector_plug
			is Schuko -> R.string.connector_socket
			is Type2Connector -> R.string.connector_plug
			is Type2Outlet -> R.string.connector_socket
			is Unknown -> R.string.connector_unknown
		}

	/**
	 * Unknown reuses the Schuko icon rather than having its own.
	 */
	val drawable: Int
		get() = when (this) {
			is Chademo -> R.drawable.ic_plug_b
			is Combo -> R.drawable.ic_plug_d
			is Schuko -> R.drawable.ic_plug_c
			is Type2Connector -> R.drawable.ic_plug_a
			is Type2Outlet -> R.drawable.ic_plug_ar
			is Unknown -> R.drawable.ic_plug_c
		}

	companion object {
		fun getType(connector: B2CConnector): ConnectorPlugType {
			return when (connector.standard) {
				ConnectorStandard.DOMESTIC_F -> {
					Schuko
				}

				ConnectorStandard.IEC_62196_T2_COMBO -> {
					Combo
				}

				// Type 2 is the only standard split by format: socket gives Type2Outlet, cable
				// gives Type2Connector, and any other format falls to Unknown.
				ConnectorStandard.IEC_62196_T2 -> {
					when (connector.format) {
						ConnectorFormat.SOCKET -> {
							Type2Outlet
						}

						ConnectorFormat.CABLE -> {
							Type2Connector
						}

						else -> {
							Unknown
						}
					}
				}

				ConnectorStandard.CHADEMO -> {
					Chademo
				}

				else -> {
					Unknown
				}
			}
		}

		fun getIconColor(status: EvseStatus): Int {
			// This when has no else branch, so every EvseStatus value must appear here. Adding a
			// status stops this from compiling until that status is given a color.
			return when (status) {
				EvseStatus.AVAILABLE -> R.color.green
				EvseStatus.BLOCKED, EvseStatus.CHARGING, EvseStatus.RESERVED -> R.color.blue
				EvseStatus.INOPERATIVE, EvseStatus.OUTOFORDER, EvseStatus.REMOVED, EvseStatus.PLANNED -> R.color.red
				EvseStatus.UNKNOWN -> R.color.lightgray
			}
		}
	}
}
