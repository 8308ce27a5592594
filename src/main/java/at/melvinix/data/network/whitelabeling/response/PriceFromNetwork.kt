/*
 * One price component: value and tax default to 0.0, and currency may be null.
 */
package at.melvinix.data.network.whitelabeling.response

data class PriceFromNetwork(
    val value: Double = 0.0,
    val tax: Double = 0.0,
    val currency: String?
)
