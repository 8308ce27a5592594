/*
 * Bus event whose only data is the evseId string, set at construction and replaceable through its
 * setter.
 */
package at.melvinix.io.rest.events;

public class ChargeCancelledEvent extends BusEvent {

    private String evseId;

    public ChargeCancelledEvent(String evseId) {
        this.evseId = evseId;
    }

    public String getEvseId() {
        return evseId;
    }

    public void setEvseId(String evseId) {
        this.evseId = evseId;
    }
}
