/*
 * Holds one charging connector from JSON and derives display strings from its power and current
 * type; missing or non-positive power yields null or a placeholder.
 */
package at.melvinix.data.network.poi.model.evse

import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class B2CConnector (
    val id: String?,
    val standard: ConnectorStandard?,
    val format: ConnectorFormat?,
    @SerializedName("power_type") val powerType: ConnectorType?,
    @SerializedName("power_kw") val powerKw: Double?
) {
    val pinDisplayName: String?
        get() {
            // Locale.US forces a dot separator, and "#.#" keeps at most one fraction digit, so
            // 22.0 shows as "22".
            val formatter = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US))
            return powerKw?.takeIf{it > 0}?.let {
                formatter.format(it)
            }
        }
    val displayNameShort: String
        get() = powerKw?.takeIf{it > 0}?.let {
            "${DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).format(it)}kW"
        } ?: "? kW"

    val typeString: String
        get() = when (powerType) {
            // Both AC phase variants collapse to "AC".
            ConnectorType.AC_1_PHASE, ConnectorType.AC_3_PHASE -> "AC"
            ConnectorType.DC -> "DC"
            null -> ""
        }

}
