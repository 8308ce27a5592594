/*
 * Empty base class that the event types in this package extend.
 */
package at.melvinix.io.rest.events;

public class BusEvent {

}
