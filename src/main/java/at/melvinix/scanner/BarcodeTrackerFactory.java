package at.melvinix.scanner;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Creates a {@link BarcodeGraphicTracker} for each barcode the detector finds.
 */
class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        return new BarcodeGraphicTracker();
    }
}
