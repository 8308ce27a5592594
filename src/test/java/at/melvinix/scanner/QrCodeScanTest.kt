package at.melvinix.scanner

import android.Manifest
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.StartStopActivity
import at.melvinix.idleUntil
import at.melvinix.shownTexts
import at.melvinix.skipOnboarding
import at.melvinix.smatricsApp
import at.melvinix.startFromLauncher
import at.melvinix.ui.StandInB2C
import at.melvinix.util.SPUtils
import com.google.android.gms.vision.barcode.BarcodeDetector
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The scan screen, as the map's scan button opens it for a result, signed in at the stand-in backends; the
 * code in front of the camera is the detector stand-in's setting. The start screen it leads to shows the tariff's
 * price.
 */
@RunWith(RobolectricTestRunner::class)
class QrCodeScanTest {
    private lateinit var backend: StandInB2C

    @Before
    fun setUp() {
        backend = StandInB2C()
        skipOnboarding()
        shadowOf(smatricsApp).grantPermissions(Manifest.permission.CAMERA)
        SPUtils.setQrCodeScanHintAlreadyShown(true)
    }

    @After
    fun tearDown() {
        System.clearProperty(BarcodeDetector.CODE_PROPERTY)
        backend.stop()
    }

    /** The program started, signed in; the main screen's scan button opens the scanner, whose preview gets its surface. */
    private fun scan(code: String, surface: Boolean = true): Pair<MainActivity, BarcodeCaptureActivity> {
        val main = startFromLauncher()
        main.requireViewById<View>(R.id.btnScanMap).performClick()
        System.setProperty(BarcodeDetector.CODE_PROPERTY, code)
        val scanner = Robolectric.buildActivity(BarcodeCaptureActivity::class.java, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get()
        if (surface) createSurface(scanner)
        return main to scanner
    }

    /** What the device does once the preview is on screen; the host never creates the surface. */
    private fun createSurface(scanner: BarcodeCaptureActivity) {
        val holder = shadowOf(scanner.requireViewById<CameraSourcePreview>(R.id.preview).getChildAt(0) as SurfaceView).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
    }

    @Test
    fun validCodeReturnsItsEvseWhoseStartScreenTheMainScreenOpens() {
        val (main, scanner) = scan("https://charge.pre.cz/CZ*PRE*E1001*1")
        idleUntil { scanner.isFinishing }

        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.RC_BARCODE_CAPTURE, request.requestCode)
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        val startScreen = shadowOf(main).nextStartedActivity
        assertEquals(StartStopActivity::class.java.name, startScreen.component?.className)
        assertEquals("CZ*PRE*E1001*1", startScreen.getStringExtra("EXTRA_EVSEID"))

        // the tariff's 0.50 € and 0.39 €/kWh hold 21 % tax; the start screen shows them with 20 %
        val start = Robolectric.buildActivity(StartStopActivity::class.java, startScreen).setup().get()
        idleUntil { start.matchedTariffChargeRange != null }
        assertEquals("0.4959 € + 0.3868 €/kWh", start.binding.tvPriceSubtitle.text.toString())
    }

    @Test
    fun cameraStartsOnlyOnceThePreviewHasItsSurface() {
        val (_, scanner) = scan("https://charge.pre.cz/CZ*PRE*E1001*1", surface = false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(scanner.isFinishing)

        createSurface(scanner)
        idleUntil { scanner.isFinishing }
    }

    @Test
    fun linkWithoutAnEvseIdTellsTheEvseWasNotFound() {
        scan("https://charge.pre.cz/CZ*PRE*1")
        val notFound = smatricsApp.getString(R.string.qr_scan_error_evse_not_found)
        idleUntil { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.shownTexts()?.contains(notFound) == true }
    }

    @Test
    fun invalidCodeShowsTheInvalidLinkPanel() {
        val (_, scanner) = scan("https://example.com/menu")
        val panel = scanner.requireViewById<View>(R.id.containerQrCodeScanInvalidLink)
        idleUntil { panel.visibility == View.VISIBLE }

        assertTrue(smatricsApp.getString(R.string.qr_scan_error_invalid_link) in panel.shownTexts())
    }
}
