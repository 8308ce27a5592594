/*
 * Pairs a result string with customer data; no serialized-name overrides are set.
 */
package at.melvinix.data.network.esb.response

import at.melvinix.data.network.esb.model.CustomerDataFromNetwork

data class CustomerDataResponse(
    val result: String,
    val customerData: CustomerDataFromNetwork
)
