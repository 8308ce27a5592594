package at.melvinix

import android.view.View
import at.melvinix.databinding.ActivityStartStopBinding
import kotlin.jvm.functions.Function1

/**
 * Wraps an already inflated view rather than inflating a new one.
 */
internal object StartStopActivityBindingFunction : Function1<View, ActivityStartStopBinding> {
    override fun invoke(p0: View): ActivityStartStopBinding {
        return ActivityStartStopBinding.bind(p0)
    }
}
