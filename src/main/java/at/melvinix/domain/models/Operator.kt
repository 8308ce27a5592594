/*
 * Models a charge point operator as a serializable domain object that carries its tariffs and can
 * convert itself into the stored entity form. The supportedBillingTypes getter scans every AC and
 * DC charge range of every tariff to decide which billing types apply. toEntity maps each field,
 * tariff and charge range into the local entity classes.
 */
package at.melvinix.domain.models

import at.melvinix.data.local.entities.OperatorEntity
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class Operator(
    val cpoId: String,
    val displayName: String,
    val isShownAsPartner: Boolean,
    val isPreselected: Boolean,
    val index: Int,
    val supportsBillingPerKwh: Boolean,
    val countries: List<String>,
    @kotlinx.serialization.Serializable(with = DateSerializer::class)
    var lastEvseListUpdate: Date?,
    var childOperators: List<Operator>?,
    val parentCpoId: String?,
    var isHomeOperator: Boolean,
    val tariffs: List<Tariff>,
    val partnerNameFilter: String?,
    val remoteStartAllowed: Boolean,
){
    /**
     * Recomputed on every access; nothing is cached, so the result always reflects the current
     * tariffs.
     */
    val supportedBillingTypes: List<BillingType> get() {
        val itemSet = mutableSetOf<BillingType>()
        // AC and DC ranges from all tariffs are pooled, so a billing type counts if any single
        // range in any tariff supports it.
        val chargeRanges: MutableList<ChargeRange> = mutableListOf<ChargeRange>()
        for (tariff in tariffs) {
            chargeRanges.addAll(tariff.ac)
            chargeRanges.addAll(tariff.dc)
        }

        if (chargeRanges.any { it.hasConnectDurationPrice() }) {
            itemSet.add(BillingType.PER_MINUTE)
        }
        if (chargeRanges.any { it.hasEnergyConsumptionPrice() }) {
            itemSet.add(BillingType.PER_KWH)
        }
        // A session price only counts when the range has no positive kWh or minute price
        if (chargeRanges.any { 
            it.hasChargeEventPrice() && 
            (it.energyConsumptionPrice?.value ?: 0.0 <= 0.0) && 
            (it.connectDurationPrice?.value ?: 0.0 <= 0.0) 
        }) {
            itemSet.add(BillingType.PER_SESSION)
        }
        // mutableSetOf keeps insertion order, so the list reads PER_MINUTE, PER_KWH, PER_SESSION
        // for whichever types are present. With no tariffs or no ranges, the list is empty.
        return itemSet.toList()
    }

    /**
     * Copies every property except childOperators. countries and tariffs go into new ArrayLists,
     * and each AC and DC range is rebuilt as the entity ChargeRange with the same bounds and
     * prices.
     */
    fun toEntity(): OperatorEntity {
        return OperatorEntity(
            cpoId = this.cpoId,
            displayName = this.displayName,
            isShownAsPartner = this.isShownAsPartner,
            isPreselected = this.isPreselected,
            index = this.index,
            supportsBillingPerKwh = this.supportsBillingPerKwh,
            countries = ArrayList(this.countries),
            lastEvseListUpdate = this.lastEvseListUpdate,
            parentCpoId = this.parentCpoId,
            isHomeOperator = this.isHomeOperator,
            tariffs = ArrayList(this.tariffs.map { tariff ->
                at.melvinix.data.local.entities.Tariff(
                    tariffName = tariff.tariffName,
                    ac = tariff.ac.map { chargeRange -> at.melvinix.data.local.entities.ChargeRange(
                        fromKw = chargeRange.fromKw,
                        toKw = chargeRange.toKw,
                        chargeEventPrice = chargeRange.chargeEventPrice,
                        energyConsumptionPrice = chargeRange.energyConsumptionPrice,
                        connectDurationPrice = chargeRange.connectDurationPrice,
                        additionalPriceInformation = chargeRange.additionalPriceInformation
                    ) },
                    dc = tariff.dc.map { chargeRange -> at.melvinix.data.local.entities.ChargeRange(
                        fromKw = chargeRange.fromKw,
                        toKw = chargeRange.toKw,
                        chargeEventPrice = chargeRange.chargeEventPrice,
                        energyConsumptionPrice = chargeRange.energyConsumptionPrice,
                        connectDurationPrice = chargeRange.connectDurationPrice,
                        additionalPriceInformation = chargeRange.additionalPriceInformation
                    ) }
                )
            }),
            partnerNameFilter = this.partnerNameFilter,
            remoteStartAllowed = this.remoteStartAllowed
        )
    }    
}
