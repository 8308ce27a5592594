package at.melvinix.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

@Suppress("SameParameterValue")

private const val SELECTED_PIN_RESIZE_FACTOR = 1.25f

fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return this.bitmap
    }

    // Drawables without an intrinsic size report -1, and createBitmap rejects non-positive sizes,
    // so fall back to 1 pixel.
    val width = if (this.intrinsicWidth <= 0) 1 else this.intrinsicWidth

    val height = if (this.intrinsicHeight <= 0) 1 else this.intrinsicHeight

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)

    return bitmap
}
