/*
 * Calls openPdf on the application with an http link. It then reads Robolectric's shadow
 * application to check that a view intent carrying that same link was started.
 */
package at.melvinix.util

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A PDF link from a web page opens outside the app. */
@RunWith(RobolectricTestRunner::class)
class DownloadUtilsTest {

    @Test
    fun openPdfViewsTheLinkInAnotherApp() {
        val app = RuntimeEnvironment.getApplication()

        openPdf(app, "http://127.0.0.1:8080/help/tariffs.pdf")

        // This is the next intent started on the application, or null if none was started, in
        // which case the next line throws.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("http://127.0.0.1:8080/help/tariffs.pdf", started.dataString)
    }
}
