package at.melvinix.scanner

import android.app.Application
import at.melvinix.io.rest.events.BarcodeDetectedEvent
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import de.greenrobot.event.EventBus
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J26: the code in front of the camera reaches the scan screen's event handler, once while it stays in view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeScanTest {

    class Receiver {
        val events = LinkedBlockingQueue<BarcodeDetectedEvent>()
        fun onEvent(event: BarcodeDetectedEvent) {
            events.add(event)
        }
    }

    @Test
    fun codeInViewIsPostedOnce() {
        val context = RuntimeEnvironment.getApplication()
        val receiver = Receiver()
        EventBus.getDefault().register(receiver)
        System.setProperty(BarcodeDetector.CODE_PROPERTY, "https://charge.pre.cz/CZ*PRE*E1001*1")
        // Built as BarcodeCaptureActivity.createCameraSource builds it.
        val detector = SmatricsBarcodeDetector(BarcodeDetector.Builder(context).setBarcodeFormats(Barcode.QR_CODE).build(), null)
        detector.setProcessor(MultiProcessor.Builder(BarcodeTrackerFactory()).build())
        val preview = CameraSourcePreview(context, null)
        try {
            preview.start(CameraSource.Builder(context, detector).setRequestedFps(15.0f).build())
            assertEquals("https://charge.pre.cz/CZ*PRE*E1001*1", receiver.events.poll(5, TimeUnit.SECONDS)?.barcode?.displayValue)
            assertNull(receiver.events.poll(500, TimeUnit.MILLISECONDS))
        } finally {
            preview.release()
            System.clearProperty(BarcodeDetector.CODE_PROPERTY)
            EventBus.getDefault().unregister(receiver)
        }
    }
}
