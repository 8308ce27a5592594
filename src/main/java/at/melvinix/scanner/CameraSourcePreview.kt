package at.melvinix.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.ViewGroup
import java.io.IOException

/**
 * Hosts the camera preview: a [SurfaceView] filling this view, on which the [CameraSource] shows
 * its frames.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {

    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null

    init {
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource?) {
        this.cameraSource = cameraSource
        cameraSource?.start(surfaceView.holder)
    }

    /** Stops the camera; [start] can start it again. */
    fun stop() {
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
