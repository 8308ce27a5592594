// Stand-in for Play services' barcode detector, whose decoding runs in a Play services module that
// this machine does not have. The code in front of the camera is the text of the system property
// "at.melvinix.scanner.code": every frame shows it as one QR code while the property is set.
package com.google.android.gms.vision.barcode

import android.content.Context
import android.util.SparseArray
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame

class BarcodeDetector private constructor() : Detector<Barcode>() {

    class Builder(context: Context) {
        fun setBarcodeFormats(formats: Int) = this
        fun build() = BarcodeDetector()
    }

    override fun detect(frame: Frame): SparseArray<Barcode> {
        val barcodes = SparseArray<Barcode>()
        val text = System.getProperty(CODE_PROPERTY) ?: return barcodes
        barcodes.append(text.hashCode(), Barcode().apply {
            format = Barcode.QR_CODE
            valueFormat = Barcode.TEXT
            rawValue = text
            displayValue = text
        })
        return barcodes
    }

    override fun isOperational() = true

    companion object {
        const val CODE_PROPERTY = "at.melvinix.scanner.code"
    }
}
