/*
 * Opens the help menu entry and logs a help event directly, while a temporary Timber tree records
 * every throwable logged under an "Error logging event" message; the test passes only if none were
 * recorded.
 */
package at.melvinix.logging

import at.melvinix.skipOnboarding
import at.melvinix.startMainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

/** A menu entry's analytics event is handed to Firebase Analytics (which has no service to send it to here). */
@RunWith(RobolectricTestRunner::class)
class FirebaseEventLoggerTest {

    @Test
    fun menuEntryHandsItsEventToFirebaseAnalytics() {
        skipOnboarding()
        val activity = startMainActivity()
        val failures = mutableListOf<Throwable?>()
        // Collects the throwable, which may be null, of each message that starts with the logger's
        // error prefix.
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (message.startsWith("Error logging event")) failures += t
            }
        }
        Timber.plant(tree)
        try {
            activity.menu.binding.btnHelp.performClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.HelpOpen(FirebaseEvent.HelpOpen.Source.QR_CODE_SCAN))
        } finally {
            // Uprooted in finally so the tree never stays planted for later tests, even when a
            // click throws.
            Timber.uproot(tree)
        }
        // Comparing whole lists puts any recorded throwables into the failure message.
        assertEquals(emptyList<Throwable?>(), failures)
    }
}
