package at.melvinix.io.rest.events

import at.melvinix.domain.models.Customer

/**
 * sent when customer is received from server.
 */
data class GotCustomerEvent(val customer: Customer) : BusEvent()
