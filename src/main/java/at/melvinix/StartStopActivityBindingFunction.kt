/*
 * Adapts ActivityStartStopBinding.bind into a function object that turns a root View into its
 * binding.
 */
package at.melvinix

import android.view.View
import at.melvinix.databinding.ActivityStartStopBinding

internal object StartStopActivityBindingFunction : (View) -> ActivityStartStopBinding {
    override fun invoke(p0: View): ActivityStartStopBinding {
        return ActivityStartStopBinding.bind(p0)
    }
}
