package at.melvinix.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import at.melvinix.domain.models.Operator
import java.util.ArrayList
import java.util.Date

@Entity(tableName = "operator")
data class OperatorEntity(
    @PrimaryKey
    @ColumnInfo(name = "cpo_id")
    val cpoId: String,
    val displayName: String,
    val isShownAsPartner: Boolean = false,
    val isPreselected: Boolean = false,
    val index: Int,
    val supportsBillingPerKwh: Boolean = false,
    val countries: ArrayList<String>,
    @ColumnInfo(name = "last_evse_list_update")
    val lastEvseListUpdate: Date?,
    val parentCpoId: String? = null,
    val isHomeOperator: Boolean = false,
    val tariffs: ArrayList<Tariff>,
    val partnerNameFilter: String? = null,
    @ColumnInfo(name = "remote_start_allowed")
    val remoteStartAllowed: Boolean = false
) {
    fun toDomainModel(): Operator {
        // Arguments are positional, so their order must match the Operator constructor. Several
        // neighbours share a type, such as the Booleans and the nullable Strings, so a swap would
        // still compile. AC and DC ranges are copied field by field in the same way.
        return Operator(
            cpoId,
            displayName,
            isShownAsPartner,
            isPreselected,
            index,
            supportsBillingPerKwh,
            countries,
            lastEvseListUpdate,
            // Not stored locally
            null,
            parentCpoId,
            isHomeOperator,
            tariffs.map { tariff ->
                at.melvinix.domain.models.Tariff(
                    tariff.tariffName,
                    tariff.ac.map { range ->
                        at.melvinix.domain.models.ChargeRange(
                            fromKw = range.fromKw,
                            toKw = range.toKw,
                            additionalPriceInformation = range.additionalPriceInformation,
                            chargeEventPrice = range.chargeEventPrice,
                            energyConsumptionPrice = range.energyConsumptionPrice,
                            connectDurationPrice = range.connectDurationPrice
                        )
                    },
                    tariff.dc.map { range ->
                        at.melvinix.domain.models.ChargeRange(
                            fromKw = range.fromKw,
                            toKw = range.toKw,
                            additionalPriceInformation = range.additionalPriceInformation,
                            chargeEventPrice = range.chargeEventPrice,
                            energyConsumptionPrice = range.energyConsumptionPrice,
                            connectDurationPrice = range.connectDurationPrice
                        )
                    }
                )
            },
            partnerNameFilter,
            remoteStartAllowed
        )
    }
}
