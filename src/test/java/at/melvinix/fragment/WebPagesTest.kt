/*
 * Checks that the menu's News and Help entries load their URL resources into the WebView of the
 * one fragment tagged WEB_VIEW, and that the scanner's info menu item opens a WebDialogFragment on
 * the help URL. Each test reads the URL a WebView last loaded through its shadow, and polls with
 * idleUntil because fragments and their views only appear once the main looper runs.
 */
package at.melvinix.fragment

import android.webkit.WebView
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.idleUntil
import at.melvinix.scanner.BarcodeCaptureActivity
import at.melvinix.skipOnboarding
import at.melvinix.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The menu's web pages in WebViewFragment, and a page in WebDialogFragment (the scanner's help). */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {

    @Test
    fun menuPageEntriesLoadTheirPagesInTheOneWebView() {
        skipOnboarding()
        val activity = startMainActivity()
        // Null until the fragment under the WEB_VIEW tag has a view whose WebView was given a URL.
        fun loadedPage(): String? = activity.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.WEB_VIEW.tag)
            ?.view?.findViewById<WebView>(R.id.webview)?.let { shadowOf(it).lastLoadedUrl }

        activity.menu.binding.btnNews.performClick()
        idleUntil { loadedPage() != null }
        assertEquals(activity.getString(R.string.url_news), loadedPage())

        // the page fragment is kept: the next entry shows it again with its own page
        activity.menu.binding.btnHelp.performClick()
        // Waits for the help URL itself rather than for non-null, because the kept WebView still
        // reports the news URL at first.
        idleUntil { loadedPage() == activity.getString(R.string.url_help) }
    }

    @Test
    fun scannerInfoOpensTheHelpPageInTheWebDialog() {
        val activity = Robolectric.buildActivity(BarcodeCaptureActivity::class.java).setup().get()

        shadowOf(activity).clickMenuItem(R.id.action_qr_code_scan_infos)
        idleUntil { activity.supportFragmentManager.fragments.any { it is WebDialogFragment && it.view != null } }

        // single() also fails if the menu click opened more than one dialog.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<WebDialogFragment>().single()
        val page = shadowOf(dialog.requireView().findViewById<WebView>(R.id.webview))
        assertEquals(activity.getString(R.string.url_help), page.lastLoadedUrl)
    }
}
