// Stand-in for the camera source, which drives the device camera and hands its preview frames to a
// detector: there is no camera on this machine. While started, it hands the detector an empty frame
// at the requested frame rate; what code the "camera" sees is the barcode detector stand-in's setting.
package at.melvinix.scanner

import android.content.Context
import android.graphics.ImageFormat
import android.view.SurfaceHolder
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import java.nio.ByteBuffer

class CameraSource private constructor(
    private val detector: Detector<*>,
    private val width: Int,
    private val height: Int,
    private val fps: Float
) {
    class Builder(context: Context, private val detector: Detector<*>) {
        private var width = 1024
        private var height = 768
        private var fps = 30.0f

        fun setRequestedPreviewSize(width: Int, height: Int) = apply { this.width = width; this.height = height }
        fun setRequestedFps(fps: Float) = apply { this.fps = fps }
        fun setFlashMode(mode: String) = this
        fun setFocusMode(mode: String) = this
        fun build() = CameraSource(detector, width, height, fps)
    }

    private var thread: Thread? = null

    /** There is no flash to switch; returns whether the mode was set. */
    fun setFlashMode(mode: String) = false

    fun start(holder: SurfaceHolder): CameraSource {
        if (thread != null) return this
        val frame = Frame.Builder().setImageData(ByteBuffer.allocate(width * height * 3 / 2), width, height, ImageFormat.NV21).build()
        thread = Thread {
            try {
                while (!Thread.interrupted()) {
                    detector.receiveFrame(frame)
                    Thread.sleep((1000 / fps).toLong())
                }
            } catch (_: InterruptedException) {
            }
        }.apply { start() }
        return this
    }

    fun stop() {
        thread?.run { interrupt(); join() }
        thread = null
    }

    fun release() {
        stop()
        detector.release()
    }
}
