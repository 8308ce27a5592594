/*
 * Inflates generated view bindings with LayoutInflater under R.style.AppTheme, using a plain
 * Application as the Robolectric app. It checks that the dismissible-banner layout builds its
 * expected hierarchy and that an included layout is reached through its nested binding.
 */
package at.melvinix

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import at.melvinix.databinding.ActivityDetailBinding
import at.melvinix.databinding.LayoutDismissibleBannerBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingTest {

    /**
     * Wrapping the context in AppTheme gives the layouts the theme they inflate under.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun materialLayoutInflatesUnderTheAppTheme() {
        val binding = LayoutDismissibleBannerBinding.inflate(inflater)

        // The close button sits exactly two levels below the binding's root.
        assertSame(binding.root, binding.btnClose.parent.parent)
        assertEquals(R.id.tvText, binding.tvText.id)
    }

    @Test
    fun includedBindingsAreFound() {
        val binding = ActivityDetailBinding.inflate(inflater)

        // toolbarLogo is reached through the toolbarContainer include's own binding.
        assertEquals(R.id.toolbar_logo, binding.toolbarContainer.toolbarLogo.id)
        assertEquals(R.id.vp_header, binding.vpHeader.id)
    }
}
