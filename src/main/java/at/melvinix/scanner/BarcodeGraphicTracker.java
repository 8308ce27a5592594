package at.melvinix.scanner;

import at.melvinix.io.rest.events.BarcodeDetectedEvent;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

import de.greenrobot.event.EventBus;

/**
 * Tracker which posts an event on the default event bus for each newly detected barcode.
 */
class BarcodeGraphicTracker extends Tracker<Barcode> {

    public BarcodeGraphicTracker() {
    }

    /**
     * Posts a {@link BarcodeDetectedEvent} for the newly detected barcode.
     */
    @Override
    public void onNewItem(int id, Barcode item) {
        // Subscribers get the event on the thread that calls the tracker unless they ask EventBus
        // for the main thread.
        EventBus.getDefault().post(
                new BarcodeDetectedEvent(item)
        );
    }

}
