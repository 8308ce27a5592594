/*
 * Runs a camera screen that scans QR codes, checks their text against charge-point ID formats and
 * hands the ID of an allowed charge point back to the caller. On first use a hint panel comes up
 * first; once it is dismissed, or if it was seen before, the camera permission is checked and a
 * camera source with a QR-only detector is built, then started in onResume and stopped in onPause.
 * Detections arrive as BarcodeDetectedEvent on the main thread, and the matched flag lets only one
 * barcode be handled at a time until an error dialog or the invalid-link panel is dismissed.
 * Lookups run on the IO dispatcher, and a success ends with setResult carrying
 * EXTRA_BARCODE_EVSE_ID followed by finish.
 */
package at.melvinix.scanner

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import at.melvinix.R
import at.melvinix.databinding.ActivityQrCodeScanBinding
import at.melvinix.fragment.WebDialogFragment
import at.melvinix.io.rest.events.BarcodeDetectedEvent
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.usecases.ChargingAllowedResult
import at.melvinix.usecases.IsChargingAllowedAtEvseUseCase
import at.melvinix.util.SPUtils
import at.melvinix.util.viewBinding
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.io.IOException
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class BarcodeCaptureActivity : Hilt_BarcodeCaptureActivity(R.layout.activity_qr_code_scan) {

    private val binding: ActivityQrCodeScanBinding by viewBinding(ActivityQrCodeScanBinding::bind)

    /**
     * Stays null until the permission is granted and createCameraSource runs, and is set back to
     * null when starting the preview fails; every use checks for null first.
     */
    private var cameraSource: CameraSource? = null

    /**
     * Gate for detections: while true, onEventMainThread drops every event. It starts true so
     * nothing is handled while the hint is showing, is set true once a barcode is taken, and goes
     * back to false when the hint is dismissed, the invalid-link panel is closed or an error
     * dialog is dismissed.
     */
    private var matched: Boolean = true
    /**
     * Matched with find(), so it may hit anywhere inside a longer text; for example
     * "AT*ABC*E12345" and "ATABCE12345" both match, and further "*"-separated parts are allowed
     * after the E part.
     */
    private val pattern = Pattern.compile("[A-Za-z]{2}\\*?[A-Za-z0-9]{3}\\*?E[A-Za-z0-9]+(?:\\*[A-Za-z0-9]+)*")

    @Inject
    lateinit var isChargingAllowedAtEvseUseCase: IsChargingAllowedAtEvseUseCase

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setSupportActionBar(binding.containerToolbar.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_normal)
        supportActionBar?.setDisplayUseLogoEnabled(false)

        // With the hint showing, matched stays true and the camera is not prepared, so scanning
        // starts only after btnContinue.
        if (!SPUtils.getQrCodeScanHintAlreadyShown()) {
            binding.containerToolbar.root.visibility = View.GONE
            binding.containerQrCodeScanHint.root.visibility = View.VISIBLE
        } else {
            checkCameraPermission()
            matched = false
        }

        binding.containerQrCodeScanHint.btnContinue.setOnClickListener {
            binding.containerToolbar.root.visibility = View.VISIBLE
            binding.containerQrCodeScanHint.root.visibility = View.GONE
            SPUtils.setQrCodeScanHintAlreadyShown(true)

            checkCameraPermission()
            // onResume has already run with no camera source at this point, so the source is
            // started here; if the permission still has to be asked for, cameraSource stays null
            // and onResume starts it once the permission result has built it.
            if (cameraSource != null) startCameraSource()
            matched = false
        }

        binding.containerQrCodeScanInvalidLink.btnTryAgain.setOnClickListener {
            binding.containerQrCodeScanInvalidLink.root.visibility = View.GONE
            // Closing the invalid-link panel re-enables detection without restarting the camera.
            matched = false
        }
    }

    private fun checkCameraPermission() {
        val autoFocus = intent.getBooleanExtra(EXTRA_AUTO_FOCUS, false)
        val useFlash = intent.getBooleanExtra(EXTRA_USE_FLASH, false)

        // When the permission is already held, the source is built right away; otherwise it is
        // built in onRequestPermissionsResult after the user answers.
        val rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (rc == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus, useFlash)
        } else {
            requestCameraPermission()
        }
    }

    /**
     * Handles the requesting of the camera permission. This includes
     * showing a "Snackbar" message of why the permission is needed then
     * sending the request.
     */
    private fun requestCameraPermission() {
        Timber.d("Camera permission is not granted. Requesting permission")

        val permissions = arrayOf(Manifest.permission.CAMERA)

        // When no rationale is needed, the system dialog is requested at once; otherwise the
        // Snackbar stays up until OK is tapped, and only that tap sends the request.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, permissions, RC_HANDLE_CAMERA_PERM)
            return
        }

        val listener = View.OnClickListener {
            ActivityCompat.requestPermissions(this@BarcodeCaptureActivity, permissions,
                RC_HANDLE_CAMERA_PERM)
        }

        Snackbar.make(binding.preview, R.string.qr_camera_access, Snackbar.LENGTH_INDEFINITE)
            .setAction(android.R.string.ok, listener)
            .show()
    }

    /**
     * Creates the camera source with a QR code detector. The preview size follows the
     * display size; flash is off and focus is continuous.
     */
    private fun createCameraSource(autoFocus: Boolean, useFlash: Boolean) {

        val context: Context = applicationContext

        // A detector for QR codes only
        val barcodeDetector = BarcodeDetector.Builder(context)
            .setBarcodeFormats(Barcode.QR_CODE)
            .build()

        // Detections pass through this wrapper to a MultiProcessor, which builds a tracker from
        // BarcodeTrackerFactory for each detected barcode.
        val detector = SmatricsBarcodeDetector(barcodeDetector, binding.preview)

        val barcodeFactory = BarcodeTrackerFactory()
        detector.setProcessor(
            MultiProcessor.Builder(barcodeFactory).build()
        )

        // The camera source is still built when the detector is not operational, so the preview
        // runs and detection begins once the detector becomes available.
        if (!barcodeDetector.isOperational) {
            // Note: The first time that an app using the barcode or face API is installed on a device,
            // GMS will download a native libraries to the device in order to do detection.  Usually this
            // completes before the app is run for the first time.  But if that download has not yet
            // completed, then the above call will not detect any barcodes and/or faces.
            //
            // isOperational() can be used to check if the required native libraries are currently
            // available.  The detectors will automatically become operational once the library
            // downloads complete on device.
            Timber.d("Detector dependencies are not yet available.")
            Toast.makeText(this, R.string.qr_camera_access, Toast.LENGTH_LONG).show()

            val lowStorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            // With a null receiver, registerReceiver returns the current sticky broadcast for the
            // filter, so a non-null result means the device is low on storage.
            val hasLowStorage = registerReceiver(null, lowStorageFilter, Context.RECEIVER_EXPORTED) != null

            if (hasLowStorage) {
                Toast.makeText(this, R.string.low_storage_error, Toast.LENGTH_LONG).show()
                Timber.d(getString(R.string.low_storage_error))
            }
        }

        // Preview size comes from the display metrics, passed height first and width second, with
        // a requested rate of 15 frames per second.
        val builder = CameraSource.Builder(applicationContext, detector)
            .setRequestedPreviewSize(context.resources.displayMetrics.heightPixels, context.resources.displayMetrics.widthPixels)
            .setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
            .setRequestedFps(15.0f)

        cameraSource = builder.build()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_qr, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }

        R.id.action_flashlight -> {
            // The state is flipped first so that the icon and the torch mode both follow the new
            // value; the flip and the icon change also happen when no camera source exists.
            isFlashlightOn = !isFlashlightOn

            if (isFlashlightOn) {
                item.setIcon(R.drawable.ic_flashlight_on)
            } else {
                item.setIcon(R.drawable.ic_flashlight_off)
            }
            toggleFlashlight()
            true
        }

        R.id.action_qr_code_scan_infos -> {
            val title = applicationContext.getString(R.string.menu_help)
            val helpUrl = applicationContext.getString(R.string.url_help)
            WebDialogFragment.getInstance(title, helpUrl, false).show(supportFragmentManager, null)
            FirebaseEventLogger.logEvent(
                FirebaseEvent.HelpOpen(source = FirebaseEvent.HelpOpen.Source.QR_CODE_SCAN)
            )
            super.onOptionsItemSelected(item)
        }

        else -> super.onOptionsItemSelected(item)

    }

    private var isFlashlightOn = false

    private fun toggleFlashlight() {
        // Does nothing when the camera source is null, so isFlashlightOn can differ from the real
        // flash mode in that case.
        cameraSource?.let {
            if (isFlashlightOn) {
                it.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH)
            } else {
                it.setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
            }
        }
    }

    /**
     * Restarts the camera.
     */
    override fun onResume() {
        super.onResume()
        binding.containerToolbar.toolbarLogo.visibility = View.GONE
        // Runs on every resume; when cameraSource is null the call only does the Play Services
        // check.
        startCameraSource()

    }

    /**
     * Stops the camera.
     */
    override fun onPause() {
        super.onPause()
        // Stopping here pairs with the start in onResume, so the camera is held only while the
        // screen is in front.
        binding.preview.stop()
    }

    /**
     * Releases the resources associated with the camera source, the associated detector, and the
     * rest of the processing pipeline.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.preview.release()
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * **Note:** It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     *
     * @param requestCode  The request code passed in [ActivityCompat.requestPermissions].
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     * which is either [PackageManager.PERMISSION_GRANTED]
     * or [PackageManager.PERMISSION_DENIED]. Never null.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Results for any other request code are handed to the superclass untouched.
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            Timber.d("Got unexpected permission result: %s", requestCode)
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            return
        }

        // An empty result array, which marks an interrupted request, takes the denial path below
        // just like an explicit refusal.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Camera permission granted - initialize the camera source")
            // we have permission, so create the camerasource
            val autoFocus = intent.getBooleanExtra(EXTRA_AUTO_FOCUS, false)
            val useFlash = intent.getBooleanExtra(EXTRA_USE_FLASH, false)
            createCameraSource(autoFocus, useFlash)
            // The isRegistered check keeps a repeated grant from registering this activity with
            // EventBus a second time.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)

            return
        }

        Timber.e("Permission not granted: results len = ${grantResults.size} Result code = ${if (grantResults.isEmpty()) "(empty)" else grantResults[0]}")

        // On denial the screen cannot scan, so the dialog's OK button finishes the activity.
        val listener = DialogInterface.OnClickListener { _, _ -> finish() }

        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.menu_scan)
            .setMessage(R.string.qr_camera_access)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    /**
     * Starts or restarts the camera source, if it exists. If the camera source doesn't exist yet
     * (e.g., because onResume was called before the camera source was created), this will be called
     * again when the camera source is created.
     */
    @Throws(SecurityException::class)
    private fun startCameraSource() {
        // check that the device has play services available.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext)
        // Missing or outdated Play Services brings up the system error dialog with RC_HANDLE_GMS,
        // but starting the preview is still attempted below.
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS)
            dlg!!.show()
        }

        if (cameraSource != null) {
            try {
                binding.preview.start(cameraSource)
            } catch (e: IOException) {
                Timber.d(e, "Unable to start camera source.")
                // After a failed start the source is released and dropped, so later
                // startCameraSource calls skip the preview until a new source is built.
                cameraSource!!.release()
                cameraSource = null
            }

        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name, so views
     * and matched can be touched directly here.
     */
    fun onEventMainThread(event: BarcodeDetectedEvent) {
        val barcode = event.barcode
        Timber.d("detected barcode: %s", barcode)

        // Drops detections while a previous barcode is still being handled or the hint, panel or
        // dialog is up.
        if (matched) return
        if (barcode != null) {
            val matcher = pattern.matcher(barcode.displayValue)
            val found = matcher.find()
            // A barcode is accepted when the ID pattern occurs anywhere in its text or the text
            // starts with the fixed URL prefix, compared without regard to case.
            if (found || barcode.displayValue.startsWith("https://charge.pre.cz/CZ*PRE*", true)) {
                // The lookups below run off the main thread; matched is set true synchronously
                // after this launch, so further detections are ignored while they run.
                lifecycleScope.launch(Dispatchers.IO) {
                    val isQrCode = barcode.displayValue.startsWith("https://charge.pre.cz/CZ*PRE*", true)
                    // For the URL form the lookup uses the first pattern match found inside the
                    // URL, or gives null when the URL holds no such match, which leads to the
                    // not-found error.
                    val chargingPoint = if (isQrCode) {
                        if (found) chargingLocationRepository.getEvseById(matcher.group()) else null
                    } else {
                        // This branch is reached only when found is true, since the URL check
                        // failed, so group() returns the match. For example, "AT*ABC*E12345*1"
                        // splits into group 2 "*E12345*" and group 3 "1", giving caseId
                        // "*E12345*1".
                        val qrCode = matcher.group()
                        val regex = "(.*?)(\\*[A-Za-z]+[0-9]+\\*)(.*)".toRegex()
                        val matchResult = regex.find(qrCode)
                        // Missing groups are concatenated as "null"
                        val caseId = matchResult?.groups?.get(2)?.value + matchResult?.groups?.get(3)?.value
                        // Tries the scanned ID as-is first, then the caseId under the DE and AT
                        // prefixes, and stops at the first non-null result.
                        chargingLocationRepository.getEvseById(qrCode)
                            ?: chargingLocationRepository.getEvseById("DE*SMA$caseId")
                            ?: chargingLocationRepository.getEvseById("AT*SMA$caseId")
                    }

                    // Each failure is logged and shown on the main thread; dismissing the dialog
                    // sets matched back to false, so scanning resumes.
                    if (chargingPoint == null) {
                        withContext(Dispatchers.Main) {
                            FirebaseEventLogger.logEvent(
                                FirebaseEvent.QrCodeScannerFailure(
                                    FirebaseEvent.QrCodeScannerFailure.Reason.EVSE_NOT_FOUND,
                                    barcode.displayValue,
                                    customerRepository.loggedInCustomerFlow.value?.offerId
                                )
                            )
                            showErrorDialog(R.string.qr_scan_error_evse_not_found)
                        }
                        return@launch
                    }

                    // A charge point can exist without a containing location; that case gets its
                    // own failure reason and message.
                    val chargingLocation = chargingLocationRepository.findChargingLocationContainingEvseId(chargingPoint.evseId)
                    if (chargingLocation == null) {
                        withContext(Dispatchers.Main) {
                            FirebaseEventLogger.logEvent(
                                FirebaseEvent.QrCodeScannerFailure(
                                    FirebaseEvent.QrCodeScannerFailure.Reason.LOCATION_NOT_FOUND,
                                    barcode.displayValue,
                                    customerRepository.loggedInCustomerFlow.value?.offerId
                                )
                            )
                            showErrorDialog(R.string.qr_scan_error_location_not_found)
                        }
                        return@launch
                    }

                    // The use case decides from the charge point and the location's cpoId; the
                    // when covers Allowed and NotAllowed.
                    when (val result = isChargingAllowedAtEvseUseCase(chargingPoint, chargingLocation.cpoId)) {

                        ChargingAllowedResult.Allowed -> withContext(Dispatchers.Main) {
                            FirebaseEventLogger.logEvent(
                                FirebaseEvent.QrCodeScannerSuccess
                            )
                            // Handler() binds to the main looper here because of the surrounding
                            // withContext, so setting the result and finishing run as a later
                            // message on the main thread.
                            val handler = Handler()
                            handler.post {
                                val intent = Intent()
                                intent.putExtra(EXTRA_BARCODE_EVSE_ID, chargingPoint.evseId)
                                // The caller reads the charge point's evseId from
                                // EXTRA_BARCODE_EVSE_ID in this intent, with
                                // CommonStatusCodes.SUCCESS as the result code.
                                setResult(CommonStatusCodes.SUCCESS, intent)
                                finish()
                            }
                        }

                        is ChargingAllowedResult.NotAllowed -> withContext(Dispatchers.Main) {
                            // Logging happens only when the reason carries a Firebase error, while
                            // the message dialog is shown for every NotAllowed reason.
                            result.reason.firebaseEventError?.let {
                                FirebaseEventLogger.logEvent(
                                    FirebaseEvent.QrCodeScannerFailure(
                                        it,
                                        barcode.displayValue,
                                        customerRepository.loggedInCustomerFlow.value?.offerId
                                    )
                                )
                            }
                            showErrorDialog(result.reason.errorMessageRes)
                        }
                    }
                }
            } else {
                FirebaseEventLogger.logEvent(
                    FirebaseEvent.QrCodeScannerFailure(
                        FirebaseEvent.QrCodeScannerFailure.Reason.INVALID_LINK,
                        barcode.displayValue,
                        customerRepository.loggedInCustomerFlow.value?.offerId
                    )
                )
                // The panel stays up until btnTryAgain hides it and resets matched.
                binding.containerQrCodeScanInvalidLink.root.visibility = View.VISIBLE
            }
            // Set for every non-null barcode, valid or not; on success it stays true while the
            // activity finishes.
            matched = true
        } else {
            // A null barcode is only logged, and matched stays false, so the next detection is
            // handled normally.
            FirebaseEventLogger.logEvent(
                FirebaseEvent.QrCodeScannerFailure(
                    FirebaseEvent.QrCodeScannerFailure.Reason.INVALID_LINK,
                    tariff = customerRepository.loggedInCustomerFlow.value?.offerId
                )
            )
            Timber.d("barcode data is null")
        }
    }

    /**
     * The dismiss listener fires for OK and for any other way the dialog is closed, so scanning
     * always resumes afterwards.
     */
    private fun showErrorDialog(@StringRes errorMessage: Int) {
        AlertDialog.Builder(this)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.ok, null)
            .setOnDismissListener { matched = false }
            .show()
    }

    companion object {
        /**
         * Request codes that tell the camera-permission result and the Play Services error dialog
         * apart.
         */
        private const val RC_HANDLE_CAMERA_PERM = 2
        private const val RC_HANDLE_GMS = 9001

        /**
         * Boolean extras read from the launching intent by checkCameraPermission and
         * onRequestPermissionsResult, each false when absent.
         */
        const val EXTRA_AUTO_FOCUS = "EXTRA_AUTO_FOCUS"
        const val EXTRA_USE_FLASH = "EXTRA_USE_FLASH"

        /**
         * Result extra key under which the accepted charge point's evseId is returned to the
         * caller.
         */
        const val EXTRA_BARCODE_EVSE_ID = "EXTRA_BARCODE_EVSE_ID"
    }
}
