/*
 * Enumerates charging power steps, each carrying its power as an integer.
 */
package at.melvinix.domain

enum class ChargingPowerRange(val power: Int) {
    ZERO(0), DC11KW(11), DC22KW(22), DC50KW(50), DC75KW(75), DC150KW(150), DC200KW(200),
}
