/*
 * Serializable enum listing the optional features a charge point (EVSE) may advertise, such as
 * reservation or card payment.
 */
package at.melvinix.data.network.poi.model.evse

import kotlinx.serialization.Serializable

@Serializable
enum class EvseCapability {
    CHARGING_PROFILE_CAPABLE,
    CREDIT_CARD_PAYABLE,
    REMOTE_START_STOP_CAPABLE,
    RESERVABLE,
    RFID_READER,
    UNLOCK_CAPABLE
}
