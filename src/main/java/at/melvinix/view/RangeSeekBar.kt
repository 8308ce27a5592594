/*
 * Extends the library range seek bar to draw each step as a rounded tick coloured by whether it
 * lies inside the selected range, and exposes a lambda for user range changes that also triggers
 * haptic feedback.
 */
package at.melvinix.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.HapticFeedbackConstants

import com.jaygoo.widget.OnRangeChangedListener

class RangeSeekBar : com.jaygoo.widget.RangeSeekBar {

    private val stepDivRect = RectF()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onDrawSteps(canvas: Canvas, paint: Paint) {
        // Nothing is drawn without steps or a positive tick size.
        if (steps < 1 || stepsHeight <= 0f || stepsWidth <= 0f) return

        rangeSeekBarState
        val seekBarWidth = progressWidth
        // Centres ticks vertically: stepsHeight 20 over progressHeight 10 gives an offset of 5
        // above and below the bar.
        val ticksOffset = (stepsHeight - progressHeight) / 2f
        val singleStep = seekBarWidth / steps
        // The inclusive range yields steps + 1 ticks, e.g. width 300 and 3 steps put ticks at 0,
        // 100, 200 and 300.
        for (i in 0..steps) {
            val x = progressLeft + i * singleStep.toFloat() - stepsWidth / 2f

            stepDivRect[x, progressTop.toFloat() - ticksOffset, x + stepsWidth] = progressBottom.toFloat() + ticksOffset
            // The step index is compared directly with the thumb progress values, inclusive at
            // both ends.
            paint.color = if (i.toFloat() in leftSeekBar.progress..rightSeekBar.progress) stepsColor else progressDefaultColor
            canvas.drawRoundRect(stepDivRect, stepsRadius, stepsRadius, paint)
        }
    }

    public fun onRangeChanged(onRangeChanged: Function2<Float, Float, Unit>) {
        setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: com.jaygoo.widget.RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean) {
                // Only changes made by the user reach the callback and the haptic feedback.
                if (!isFromUser) return

                onRangeChanged.invoke(min, max)
                view?.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }

            override fun onStartTrackingTouch(view: com.jaygoo.widget.RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: com.jaygoo.widget.RangeSeekBar?, isLeft: Boolean) {
            }
        })
    }
}
