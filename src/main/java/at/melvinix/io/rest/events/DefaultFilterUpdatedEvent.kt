package at.melvinix.io.rest.events

/**
 * sent when filter settings are applied.
 */
class DefaultFilterUpdatedEvent : BusEvent()
