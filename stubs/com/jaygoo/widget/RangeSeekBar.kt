// Stand-in for the RangeSeekBar library, which the registry does not serve: only what this app calls.
package com.jaygoo.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.roundToInt

/** One thumb of a [RangeSeekBar]; [progress] is its value in the bar's range. */
class SeekBar(var progress: Float)

/** What a thumb shows: its value. */
class SeekBarState(val value: Float)

/**
 * A bar with two thumbs that mark a range between min and max. The range and its steps come from the
 * layout: android:min, android:max and android:stepSize (steps = (max - min) / stepSize; thumbs snap to
 * them); without them the range is 0..100 without steps. Subclasses draw the step marks in [onDrawSteps].
 */
open class RangeSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    constructor(context: Context) : this(context, null)

    private val density = resources.displayMetrics.density
    private val min = attrs?.getAttributeIntValue(ANDROID_NS, "min", 0)?.toFloat() ?: 0f
    private val max = attrs?.getAttributeIntValue(ANDROID_NS, "max", 100)?.toFloat() ?: 100f
    private val stepSize = attrs?.getAttributeFloatValue(ANDROID_NS, "stepSize", 0f) ?: 0f
    private val thumbRadius = 10 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var listener: OnRangeChangedListener? = null
    private var draggedLeft = true

    val leftSeekBar = SeekBar(min)
    val rightSeekBar = SeekBar(max)
    val rangeSeekBarState: Array<SeekBarState>
        get() = arrayOf(SeekBarState(leftSeekBar.progress), SeekBarState(rightSeekBar.progress))

    val steps: Int = if (stepSize > 0f) ((max - min) / stepSize).roundToInt() else 0
    val stepsWidth = 2 * density
    val stepsHeight = 12 * density
    val stepsRadius = stepsWidth / 2
    val progressHeight = (4 * density).roundToInt()
    private val progressColor: Int = context.obtainStyledAttributes(intArrayOf(android.R.attr.colorAccent)).run {
        getColor(0, Color.rgb(0, 120, 215)).also { recycle() }
    }
    val progressDefaultColor = Color.LTGRAY
    val stepsColor = progressColor

    // The track, in pixels; set when the view gets its size.
    var progressLeft = 0
        private set
    var progressTop = 0
        private set
    var progressBottom = 0
        private set
    var progressWidth = 0
        private set

    fun setOnRangeChangedListener(listener: OnRangeChangedListener) {
        this.listener = listener
    }

    /** Moves both thumbs (kept within the range, left not beyond right) and tells the listener. */
    fun setProgress(leftValue: Number, rightValue: Number) {
        leftSeekBar.progress = leftValue.toFloat().coerceIn(min, max)
        rightSeekBar.progress = rightValue.toFloat().coerceIn(leftSeekBar.progress, max)
        invalidate()
        listener?.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, false)
    }

    protected open fun onDrawSteps(canvas: Canvas, paint: Paint) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = maxOf(2 * thumbRadius, stepsHeight).roundToInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec),
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        progressLeft = paddingLeft + thumbRadius.roundToInt()
        progressWidth = maxOf(0, w - paddingRight - thumbRadius.roundToInt() - progressLeft)
        progressTop = paddingTop + (h - paddingTop - paddingBottom - progressHeight) / 2
        progressBottom = progressTop + progressHeight
    }

    private fun xOf(value: Float) = progressLeft + (value - min) / (max - min) * progressWidth

    override fun onDraw(canvas: Canvas) {
        val radius = progressHeight / 2f
        rect.set(progressLeft.toFloat(), progressTop.toFloat(), (progressLeft + progressWidth).toFloat(), progressBottom.toFloat())
        paint.style = Paint.Style.FILL
        paint.color = progressDefaultColor
        canvas.drawRoundRect(rect, radius, radius, paint)
        rect.left = xOf(leftSeekBar.progress)
        rect.right = xOf(rightSeekBar.progress)
        paint.color = progressColor
        canvas.drawRect(rect, paint)
        onDrawSteps(canvas, paint)
        for (thumb in arrayOf(leftSeekBar, rightSeekBar)) {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            canvas.drawCircle(xOf(thumb.progress), rect.centerY(), thumbRadius, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2 * density
            paint.color = progressColor
            canvas.drawCircle(xOf(thumb.progress), rect.centerY(), thumbRadius - density, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || progressWidth == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The nearer thumb is dragged; on a tie the one on the side of the touch.
                val toLeft = abs(event.x - xOf(leftSeekBar.progress))
                val toRight = abs(event.x - xOf(rightSeekBar.progress))
                draggedLeft = toLeft < toRight || (toLeft == toRight && event.x < xOf(leftSeekBar.progress))
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(this, draggedLeft)
                moveThumb(event.x)
            }
            MotionEvent.ACTION_MOVE -> moveThumb(event.x)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onStopTrackingTouch(this, draggedLeft)
            }
        }
        return true
    }

    private fun moveThumb(x: Float) {
        var value = min + (x - progressLeft) / progressWidth * (max - min)
        if (steps > 0) value = min + ((value - min) / stepSize).roundToInt() * stepSize
        value = if (draggedLeft) value.coerceIn(min, rightSeekBar.progress) else value.coerceIn(leftSeekBar.progress, max)
        val thumb = if (draggedLeft) leftSeekBar else rightSeekBar
        if (value == thumb.progress) return
        thumb.progress = value
        invalidate()
        listener?.onRangeChanged(this, leftSeekBar.progress, rightSeekBar.progress, true)
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
