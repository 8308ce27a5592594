/*
 * Holds a user's charging-location filter choices (plug types, per-kWh billing, a power-range
 * index pair, handling of missing power, opening-times type and operator options) and applies them
 * to power values and operator lists. The companion builds the default filter and the ordered
 * operator options. getSelectedPowerRange turns the stored index pair into a kW range, which is
 * then passed to isPowerInSelectedPowerRange. Copies get a new plug-type set and operator list,
 * but the option objects inside the list are shared.
 */
package at.melvinix.domain

import android.util.Range
import at.melvinix.domain.models.ConnectorPlugType
import at.melvinix.domain.models.Operator
import at.melvinix.whitelabeling.WhitelabelingManager
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ChargingLocationFilter (

    var selectedPlugTypes: MutableSet<ConnectorPlugType>,

    var selectedBillingPerKwhIsPossible: Boolean = false,

    /** Index to ChargingPowerRange enum cases */
    var selectedChargingPowerRange: Pair<Int, Int> = Pair(ChargingPowerRange.entries.first().ordinal, ChargingPowerRange.entries.last().ordinal),

    var selectedNoPowerInfo: Boolean = true,

    var selectedOpeningTimesType: OpeningTimesFilterType = OpeningTimesFilterType.ALL_OPENING_TIMES,

    var operatorFilterOptions: List<OperatorFilterOption> = listOf()

) {

    companion object {
        /**
         * The getter builds a new instance on each access, so callers can change it without
         * touching a shared default; the operator options start empty.
         */
        val emptyFilter: ChargingLocationFilter
            get() = ChargingLocationFilter(
                mutableSetOf(
                    ConnectorPlugType.Type2Connector,
                    ConnectorPlugType.Type2Outlet,
                    ConnectorPlugType.Combo,
                    ConnectorPlugType.Chademo,
                    ConnectorPlugType.Schuko,
                    ConnectorPlugType.Unknown
                ),
                selectedBillingPerKwhIsPossible = false,
                selectedChargingPowerRange = Pair(0, ChargingPowerRange.entries.lastIndex),
                selectedNoPowerInfo = true
            )

        val serializer: KSerializer<ChargingLocationFilter>
            get() = serializer()

        /**
         * Options are ordered with home operators first, then the partner option only when partner
         * CPO ids exist, then other operators last. For example, two home operators and no partner
         * ids give three options.
         */
        fun getOperatorOptions(operators: List<Operator>) :List<OperatorFilterOption> {
            val operatorFilterOptions = mutableListOf<OperatorFilterOption>()
            val homenetOperators = operators.filter { op -> op.isHomeOperator }

            operatorFilterOptions.addAll(
                homenetOperators.map { o -> OperatorFilterOption.HomenetOperator(o.cpoId, o.displayName) })

            if (WhitelabelingManager.shownAsPartnerCpoIds.isNotEmpty()) {
                operatorFilterOptions.add(OperatorFilterOption.PartnerOperators())
            }

            operatorFilterOptions.add(OperatorFilterOption.OtherOperators())

            return operatorFilterOptions.toList()
        }
    }

    fun isSame(other: ChargingLocationFilter) :Boolean {
        // The data-class hashCode covers all six constructor properties, so equal hashes are
        // treated as the same filter.
        return this.hashCode() == other.hashCode()
    }

    fun deepCopy(): ChargingLocationFilter {
        return ChargingLocationFilter(
            this.selectedPlugTypes.toMutableSet(),
            this.selectedBillingPerKwhIsPossible,
            this.selectedChargingPowerRange,
            this.selectedNoPowerInfo,
            this.selectedOpeningTimesType,
            this.operatorFilterOptions.toList())
    }


    /**
     * Get the Range of power according to the selectedChargingPowerRange
     */
    fun getSelectedPowerRange(): Range<kotlin.Double> {
        // Both indices must lie within ChargingPowerRange.entries, or the lookup throws; Pair(0,
        // lastIndex) spans from the first entry's power to the last.
        val startRange = ChargingPowerRange.entries[selectedChargingPowerRange.first]
        val endRange = ChargingPowerRange.entries[selectedChargingPowerRange.second]
        // android.util.Range throws if the lower bound exceeds the upper, so the first index must
        // not point to a higher power than the second.
        return Range(startRange.power.toDouble(), endRange.power.toDouble())
    }


    /**
     * A 350 kW point is capped to 200, so it matches any range whose upper bound is at least 200;
     * null or non-positive power falls back to selectedNoPowerInfo.
     */
    fun isPowerInSelectedPowerRange(powerKw: Double?, powerRange: Range<Double>) : Boolean {
        return if (powerKw != null && powerKw > 0.0) {
            //Power is greater than zero, capped at 200 kW
            powerRange.contains(powerKw.coerceAtMost(200.0))
        } else {
            //Power is null or less or equal zero
            selectedNoPowerInfo
        }
    }

    /**
     * An operator is kept when at least one checked option matches it; a home option matches its
     * own or its parent CPO id, and with no options the result is empty.
     */
    fun getFilteredOperators(operators: List<Operator>): List<Operator> {
        return operators.filter { op ->
            operatorFilterOptions.any { opFOption ->
                when (opFOption) {
                    is OperatorFilterOption.HomenetOperator -> (opFOption.cpoId == op.parentCpoId || opFOption.cpoId == op.cpoId) && opFOption.isChecked
                    is OperatorFilterOption.OtherOperators -> !WhitelabelingManager.homenetCpoIds.contains(op.cpoId) && !op.isShownAsPartner && opFOption.isChecked
                    is OperatorFilterOption.PartnerOperators -> !WhitelabelingManager.homenetCpoIds.contains(op.cpoId) && op.isShownAsPartner && opFOption.isChecked
                }
            }
        }
    }
}
