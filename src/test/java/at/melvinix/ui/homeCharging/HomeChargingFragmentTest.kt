package at.melvinix.ui.homeCharging

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.semantics.SemanticsProperties
import at.melvinix.skipOnboarding
import at.melvinix.startFromLauncher
import at.melvinix.ui.StandInB2C
import at.melvinix.ui.awaitMain
import at.melvinix.ui.composeClick
import at.melvinix.ui.composeClickable
import at.melvinix.ui.composeTexts
import at.melvinix.ui.composeType
import java.io.ByteArrayInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A FLEET_DRIVER's home-charging prices from the stand-in, and a new price with its proof file stored there. */
@RunWith(RobolectricTestRunner::class)
class HomeChargingFragmentTest {

    private val backend = StandInB2C()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun newPriceWithProofIsStoredAndShownAnInvalidOneCannotBeSent() {
        skipOnboarding()
        val main = startFromLauncher()
        main.menu.binding.btnHomeCharging.performClick()
        val screen = main.window.decorView
        // the open period from July 2026 is the current one, the closed one before it is history
        val prices = awaitMain("the prices") { composeTexts(screen).takeIf { "Price history" in it } }
        assertTrue("$prices", prices.containsAll(listOf("28 ct/kWh", "Valid since 01.07.2026", "25 ct/kWh")))

        composeClick(screen, "Add price")
        // Found as the latest dialog whose Compose content shows Send.
        val form = awaitMain("the price form") { ShadowDialog.getLatestDialog()?.window?.decorView?.takeIf { "Send" in composeTexts(it) } }
        // The empty string picks the price field while it has not been filled in yet.
        composeType(form, "", "0.5")
        composeClick(form, "Choose date")
        awaitMain("the month picker") { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val proof = Uri.parse("content://documents/bill.pdf")
        // Registers bytes for the URI so the app can open the chosen document through its
        // ContentResolver.
        shadowOf(main.contentResolver).registerInputStream(proof, ByteArrayInputStream("%PDF-1.4".toByteArray()))
        composeClick(form, "Choose document")
        val picker = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(proof))
        // The button label changes once a document is chosen, which shows the result was taken.
        awaitMain("the proof") { composeTexts(form).takeIf { "Choose document" !in it } }

        // 0.5 ct is below the least price: with date and proof chosen, Send stays disabled
        assertTrue(SemanticsProperties.Disabled in composeClickable(form, "Send").config)
        composeType(form, "0.5", "31.5")
        // takeIf turns false into null, so awaitMain keeps polling until Send is enabled.
        awaitMain("Send enabled") { (SemanticsProperties.Disabled !in composeClickable(form, "Send").config).takeIf { it } }
        composeClick(form, "Send")

        val shown = awaitMain("the new price") { composeTexts(screen).takeIf { "31.5 ct/kWh" in it } }
        // The earlier price stays listed next to the new one.
        assertTrue("$shown", shown.contains("28 ct/kWh"))
    }
}
