/*
 * Wraps another barcode Detector, passing every frame straight to it and returning its results
 * unchanged.
 */
package at.melvinix.scanner;

import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

public class SmatricsBarcodeDetector extends Detector<Barcode> {

    private final Detector<Barcode> delegate;
    private int width;
    private int height;
    private int left;
    private int top;
    private boolean calculated;
    private int frameWidth;
    private int frameHeight;
    private float scaleFactor;

    public SmatricsBarcodeDetector(Detector<Barcode> barcodeDetector, CameraSourcePreview mPreview) {
        this.delegate = barcodeDetector;
    }

    /**
     * The result is the delegate's own SparseArray as returned, with nothing added or removed.
     */
    @Override
    public SparseArray<Barcode> detect(Frame frame) {
        return this.delegate.detect(frame);
    }
}
