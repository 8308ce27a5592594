package at.melvinix.io.rest.events

/**
 * sent when customer cannot be retrieved from server.
 */
object GotCustomerErrorEvent : BusEvent()
