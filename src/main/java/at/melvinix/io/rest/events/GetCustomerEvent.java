/*
 * Data-free BusEvent subclass; receivers can tell it apart only by its type.
 */
package at.melvinix.io.rest.events;

public class GetCustomerEvent extends BusEvent {

}
