package at.melvinix.util

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton

/**
 * The "Charge" button of a plug row. Disabled, it still takes taps, so its click listener can
 * tell why charging is not possible.
 */
class ChargeButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled && event.action == MotionEvent.ACTION_UP) performClick()
        return super.onTouchEvent(event)
    }
}
