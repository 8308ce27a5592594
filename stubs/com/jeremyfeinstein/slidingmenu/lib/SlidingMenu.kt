// Stand-in for the SlidingMenu library, which the registry does not serve: only what this app calls.
package com.jeremyfeinstein.slidingmenu.lib

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A side menu laid over an activity's content. Hidden at first; [toggle] shows or hides it, and a tap on
 * the dimmed content beside the menu hides it. Opening it by swiping is not provided.
 */
open class SlidingMenu(context: Context) : FrameLayout(context) {

    private var menuGravity = Gravity.START
    private var behindWidth = LayoutParams.WRAP_CONTENT

    /** The view shown as the menu. */
    var menu: View? = null
        set(value) {
            field?.let { removeView(it) }
            field = value
            if (value != null) {
                // Taps on the menu itself must not reach the dimmed area that closes it.
                value.isClickable = true
                addView(value, LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, menuGravity))
            }
        }

    val isMenuShowing: Boolean
        get() = visibility == VISIBLE

    init {
        visibility = GONE
        setBackgroundColor(0x66000000)
        setOnClickListener { toggle() }
    }

    /** 0: the menu at the start (left) edge; any other mode: at the end edge. */
    fun setMode(mode: Int) {
        menuGravity = if (mode == 0) Gravity.START else Gravity.END
        updateMenuLayout()
    }

    /** The menu opens through [toggle] only, so the touch mode changes nothing here. */
    fun setTouchModeAbove(mode: Int) {
    }

    /** Lays the menu over the activity's content view; the slide style does not matter here. */
    fun attachToActivity(activity: Activity, slideStyle: Int) {
        (parent as? ViewGroup)?.removeView(this)
        (activity.findViewById<View>(android.R.id.content) as ViewGroup)
            .addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setBehindWidthRes(resId: Int) {
        behindWidth = resources.getDimensionPixelSize(resId)
        updateMenuLayout()
    }

    fun toggle() {
        visibility = if (isMenuShowing) GONE else VISIBLE
    }

    private fun updateMenuLayout() {
        menu?.layoutParams = LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, menuGravity)
    }
}
