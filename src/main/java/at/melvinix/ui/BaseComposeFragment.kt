package at.melvinix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import at.melvinix.R
import at.melvinix.core.BaseFragment
import at.melvinix.databinding.FragmentBaseComposeBinding
import at.melvinix.ui.theme.AppTheme

/**
 * Base fragment for displaying Jetpack Compose content.
 */
abstract class BaseComposeFragment :
    BaseFragment(
        layoutId = R.layout.fragment_base_compose,
    ) {
    /**
     * The [Composable] abstract method that derived fragments override
     * to put the content on the screen.
     */
    @Composable
    abstract fun Screen()

    /**
     * The lifecycle method is used to inflate the [ComposeView] and set [AppTheme] and [Screen]
     * as the content.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent; the fragment manager attaches the returned root to the
        // container itself.
        val bind = FragmentBaseComposeBinding.inflate(LayoutInflater.from(requireContext()))
        bind.composeView.setContent {
            // Wrapping here gives every subclass's Screen the app theme without each one applying
            // it.
            AppTheme {
                Screen()
            }
        }
        return bind.root
    }
}
