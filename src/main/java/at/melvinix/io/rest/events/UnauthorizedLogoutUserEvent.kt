package at.melvinix.io.rest.events

/**
 * sent when the user gets a 401 (unauthorized) reply from rest service.
 */
class UnauthorizedLogoutUserEvent : BusEvent()
