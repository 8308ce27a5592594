/*
 * Decides whether charging may start at an EVSE by checking, in order, the app-wide charging flag,
 * whether the operator for cpoId exists and allows remote start, and whether a tariff charge range
 * matches the logged-in customer, AC or DC, and connector power. The first failed check returns
 * NotAllowed with its reason, and passing all three returns Allowed.
 */
package at.melvinix.usecases

import at.melvinix.data.network.poi.model.evse.ConnectorType
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.repository.CustomerRepository
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.whitelabeling.WhitelabelingManager

class IsChargingAllowedAtEvseUseCase(private val customerRepository: CustomerRepository,
                                     private val operatorRepository: OperatorRepository) {

   suspend operator fun invoke(evse: DisplayEvse, cpoId: String): ChargingAllowedResult {
      if (!WhitelabelingManager.CHARGING_FEATURE_ENABLED) {
         return ChargingAllowedResult.NotAllowed(
            ChargingAllowedResult.ChargingNotAllowedReason.DISABLED)
      }
      val operator = operatorRepository.findOperator(cpoId)
      if (operator == null || !operator.remoteStartAllowed) {
         return ChargingAllowedResult.NotAllowed(
            ChargingAllowedResult.ChargingNotAllowedReason.REMOTE_START_NOT_ALLOWED)
      }

      // Takes the flow's current value without waiting for a new emission.
      val customer = customerRepository.loggedInCustomerFlow.value
      // Every power type except DC counts as AC.
      val isAcCharging = evse.connector.powerType != ConnectorType.DC
      val maxChargingPower = evse.connector.powerKw

      val chargeRange =
         operatorRepository.getMatchedTariffChargeRange(customer, cpoId, isAcCharging,
            maxChargingPower)
      if (chargeRange == null) {
         return ChargingAllowedResult.NotAllowed(
            ChargingAllowedResult.ChargingNotAllowedReason.NO_CHARGE_RANGE)
      }
      return ChargingAllowedResult.Allowed
   }
}
