/*
 * Read-only Room view over b2cEvses that turns each connector row into display values. Plug type
 * and availability come from the connector and status, and the methods build a shortened evse id
 * and power labels.
 */
package at.melvinix.domain.models

import android.content.Context
import androidx.room.DatabaseView
import at.melvinix.R
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.EvseStatus
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@DatabaseView(value = "SELECT locationId, evseId, status, connector FROM b2cEvses", viewName = "displayEvses")
data class DisplayEvse(
    val locationId: String,
    val evseId: String,
    val status: EvseStatus,
    val connector: B2CConnector
) {

    val connectorType get() = ConnectorPlugType.getType(connector)
    val isAvailable get() = status.isAvailable()

    // Shortened id: last segment for "AT*SMA" evses, last two segments for the "CZ*PRE" operator
    fun getDisplayId(cpoId: String?): String {
        return if (evseId.startsWith("AT*SMA") && evseId.lastIndexOf("*") != -1) {
            evseId.substring(evseId.lastIndexOf("*") + 1)
        } else if (cpoId == "CZ*PRE" && evseId.lastIndexOf("*") != -1 && evseId.lastIndexOf(
                "*",
                evseId.lastIndexOf("*") - 1
            ) != -1
        ) {
            // This cuts after the second-to-last '*'. For example, "CZ*PRE*E123*1" has stars at 6
            // and 11, giving "E123*1", while "AT*SMA*E1*42" takes the first branch and gives "42".
            // Any other id yields an empty string.
            evseId.substring(evseId.lastIndexOf("*", evseId.lastIndexOf("*") - 1) + 1)
        } else {
            ""
        }
    }

    fun displayNameLong(context: Context, powerKwh: Double?): String {
        // US symbols force a '.' separator and "#.#" keeps at most one fraction digit, so 22.06
        // gives "22.1" and 11.0 gives "11". Null, zero or negative power shows "? kW".
        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        val max = context.getString(R.string.max)
        val power = powerKwh?.takeIf { it > 0 }

        return power?.let { "$max ${df.format(it)}kW" } ?: "? kW"
    }

    fun displayNameShort(powerKwh: Double?): String {
        val df = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
        val power = powerKwh?.takeIf { it > 0 }
        return power?.let { "${df.format(it)}kW" } ?: "? kW"
    }
}
