package at.melvinix.io.rest.events

/**
 * sent to notify receiver that connection cannot or can no longer be established.
 */
class NoConnectionEvent : BusEvent()
