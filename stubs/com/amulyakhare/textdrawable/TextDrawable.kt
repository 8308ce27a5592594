// Stand-in for the TextDrawable library, which the registry does not serve: only what this app calls.
package com.amulyakhare.textdrawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * Draws [text] centred on a filled oval ([cornerRadius] null) or rounded rectangle of [color].
 * Without a set width/height it has no intrinsic size and fills whatever bounds it gets.
 */
class TextDrawable private constructor(
    private val text: String,
    private val color: Int,
    private val cornerRadius: Float?,
    config: Builder,
) : Drawable() {
    private val textColor = config.textColorValue
    private val fontSize = config.fontSizeValue
    private val width = config.widthValue
    private val height = config.heightValue
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = config.fontValue
        textAlign = Paint.Align.CENTER
    }
    private var drawAlpha = 255

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        paint.color = color
        paint.alpha = Color.alpha(color) * drawAlpha / 255
        if (cornerRadius == null) canvas.drawOval(rect, paint) else canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        paint.alpha = Color.alpha(textColor) * drawAlpha / 255
        // Without a font size the text takes half the shorter side.
        paint.textSize = if (fontSize < 0) minOf(rect.width(), rect.height()) / 2f else fontSize.toFloat()
        canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2f, paint)
    }

    override fun setAlpha(alpha: Int) {
        drawAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    /** Collects the text settings (between beginConfig and endConfig), then builds the shape. */
    class Builder internal constructor() {
        internal var textColorValue = Color.WHITE
        internal var fontSizeValue = -1
        internal var fontValue: Typeface = Typeface.DEFAULT
        internal var widthValue = -1
        internal var heightValue = -1

        fun beginConfig() = this
        fun textColor(color: Int) = apply { textColorValue = color }
        fun fontSize(size: Int) = apply { fontSizeValue = size }
        fun useFont(font: Typeface) = apply { fontValue = font }
        fun width(width: Int) = apply { widthValue = width }
        fun height(height: Int) = apply { heightValue = height }
        fun endConfig() = this

        fun buildRound(text: String, color: Int) = TextDrawable(text, color, null, this)
        fun buildRoundRect(text: String, color: Int, radius: Int) = TextDrawable(text, color, radius.toFloat(), this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
