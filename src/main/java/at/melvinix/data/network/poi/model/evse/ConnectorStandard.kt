/*
 * Serializable enum naming the physical plug standards a connector can follow.
 */
package at.melvinix.data.network.poi.model.evse

import kotlinx.serialization.Serializable

@Serializable
enum class ConnectorStandard {
    CHADEMO,
    DOMESTIC_A,
    DOMESTIC_B,
    DOMESTIC_C,
    DOMESTIC_D,
    DOMESTIC_E,
    DOMESTIC_F,
    DOMESTIC_G,
    DOMESTIC_H,
    DOMESTIC_I,
    DOMESTIC_J,
    DOMESTIC_K,
    DOMESTIC_L,
    /**
     * By default kotlinx.serialization uses each entry name as its serial name, so mixed-case
     * entries like this must match the incoming text exactly.
     */
    IEC_60309_2_single_16,
    IEC_60309_2_three_16,
    IEC_60309_2_three_32,
    IEC_60309_2_three_64,
    IEC_62196_T1,
    IEC_62196_T1_COMBO,
    IEC_62196_T2,
    IEC_62196_T2_COMBO,
    IEC_62196_T3A,
    IEC_62196_T3C,
    TESLA_R,
    TESLA_S
}
