package at.melvinix.io.rest.events

import com.google.android.gms.vision.barcode.Barcode

/**
 * sent when the scanner detects a new barcode.
 */
class BarcodeDetectedEvent(val barcode: Barcode?) : BusEvent()
