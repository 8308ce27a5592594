package at.melvinix.util

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/** Helper functions for different views */
object ViewUtils {

    /** Convert unit from pixel to density-independent pixels */
    fun pxToDp(px: Int): Int {
        // System metrics ignore app-level configuration overrides. Example: 300 px at density 2.75
        // gives 109.09, rounded to 109 dp.
        val density = Resources.getSystem().displayMetrics.density
        return (px / density).roundToInt()
    }

    /** Convert unit from pixel to density-independent pixels */
    fun pxToDp(px: Float): Float {
        val density = Resources.getSystem().displayMetrics.density
        return px / density
    }

    /** Convert unit from density-independent pixels to pixel */
    fun dpToPx(dp: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density).roundToInt()
    }

    /** Convert unit from density-independent pixels to pixel */
    fun dpToPx(dp: Float): Float {
        val density = Resources.getSystem().displayMetrics.density
        return dp * density
    }

    /** Convert unit from scale-independent pixels to pixel */
    fun spToPx(sp: Float): Int {
        // toInt() truncates, unlike dpToPx which rounds: 14 sp at density 2.75 and font scale 1.0
        // is 38.5, giving 38.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                sp,
                Resources.getSystem().displayMetrics
            )
            .toInt()
    }

    /** Gets the screen-width in pixel. */
    fun getScreenWidthInPx() = Resources.getSystem().displayMetrics.widthPixels

    /** Gets the screen-height in pixel. */
    fun getScreenHeightInPx() = Resources.getSystem().displayMetrics.heightPixels
}
