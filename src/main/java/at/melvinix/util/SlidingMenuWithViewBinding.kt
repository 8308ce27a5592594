/*
 * Inflates a view binding with the supplied factory and installs its root as the SlidingMenu's
 * menu view, keeping the binding available for reaching that menu's views.
 */
package at.melvinix.util

import android.content.Context
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu

/**
 * Uses view binding for setting up a [SlidingMenu].
 */
class SlidingMenuWithViewBinding<T : ViewBinding>(
    context: Context,
    bindingInflater: (LayoutInflater) -> T,
) : SlidingMenu(context) {
    val binding = bindingInflater(LayoutInflater.from(context))
    init {
        menu = binding.root
    }
}
