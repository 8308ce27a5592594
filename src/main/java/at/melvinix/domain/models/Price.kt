/*
 * A serializable amount with tax and currency, where missing fields default to zero or null.
 */
package at.melvinix.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Price(
    val value: Double = 0.0,
    val tax: Double = 0.0,
    val currency: String? = null
)
