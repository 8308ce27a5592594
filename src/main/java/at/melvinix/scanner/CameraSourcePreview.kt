/*
 * Starts the camera source only once a start has been asked for and the preview surface exists,
 * whichever of the two comes second. start records the request and surfaceCreated records the
 * surface, and both then call startIfReady. A destroyed surface clears its flag, so a later start
 * waits for the next surfaceCreated. stop drops a pending request, and release frees the source
 * and forgets it.
 */
package at.melvinix.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import java.io.IOException
import timber.log.Timber

/**
 * Hosts the camera preview: a [SurfaceView] filling this view, on which the [CameraSource] shows
 * its frames.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null
    /**
     * Cleared once the source has started, so a surface that is created again later does not
     * restart it without a new start call.
     */
    private var startRequested = false
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    // The callback cannot throw IOException on, so a failed start is only logged.
                    Timber.d(e, "Unable to start camera source.")
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    /** The camera starts once the surface exists, at once if it does already. */
    @Throws(IOException::class)
    fun start(cameraSource: CameraSource?) {
        this.cameraSource = cameraSource
        // A null source leaves no request pending.
        startRequested = cameraSource != null
        startIfReady()
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            cameraSource?.start(surfaceView.holder)
            startRequested = false
        }
    }

    /** Stops the camera; [start] can start it again. */
    fun stop() {
        startRequested = false
        cameraSource?.stop()
    }

    fun release() {
        cameraSource?.release()
        cameraSource = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        surfaceView.layout(0, 0, right - left, bottom - top)
    }
}
