/*
 * Holds the whitelabeling response and derives the operator ids whose charge ranges allow per-kWh
 * billing, merging outbound map keys with home-network cpoIds.
 */
package at.melvinix.data.network.whitelabeling.response

data class WhitelabelingApiResponse(
    val contactMail: String?,
    val subCpoId: String,
    val partnerName: String?,
    val anonymousAvailableOutboundCpos: Map<String, OperatorFromNetwork>,
    val tariffs: Map<String, TariffFromNetwork>?,
    val homeNetwork: List<HomeOperatorFromNetwork>?,
    val useDynamicPins: Boolean?,
    val dynamicPinColors: DynamicPinColorsFromNetwork?,
    val operatorsWithSuboperatorDifferentiation: List<String>? = null,
    val initialMapViewport: MapViewport? = null
) {
    /**
     * A null tariffs map yields an empty set, and an id found in several tariffs appears once.
     */
    fun getAllOperatorsWhereBillingPerKwhIsPossible(): Set<String> {
        val allOperatorsWhereBillingPerKwhIsPossible = mutableSetOf<String>()
        tariffs?.forEach { offer ->
            offer.value.chargeRangesOutbound?.forEach {
                if (it.value.isBillingPerKwhPossible) {
                    allOperatorsWhereBillingPerKwhIsPossible.add(it.key)
                }
            }
            // A home range names no operator, so a qualifying one adds every home-network cpoId;
            // with home operators A and B, both are added.
            offer.value.chargeRangesHome
                .takeIf { it?.isBillingPerKwhPossible == true }
                ?.takeIf { homeNetwork != null }?.apply {
                    homeNetwork?.forEach {
                        allOperatorsWhereBillingPerKwhIsPossible.add(it.cpoId)
                    }
                }
        }
        // Returns a read-only copy of the collected ids.
        return allOperatorsWhereBillingPerKwhIsPossible.toSet()
    }
}
