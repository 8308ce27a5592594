package at.melvinix.io.rest.events

/**
 * sent to notify the receiver that list of operators has changed.
 */
class OperatorsChangeEvent : BusEvent()
