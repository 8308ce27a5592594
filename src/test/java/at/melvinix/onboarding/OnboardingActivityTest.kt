/*
 * Covers three ways into OnboardingActivity: an unanswered tracking consent, a stored push message
 * on its own, and recreation after rotation. MainActivity starts onboarding for a result, and the
 * tests rebuild that intent in Robolectric to step through the pages. continueOnPage finds a page
 * fragment by its ViewPager2 tag "f" plus its position and taps its continue button. The answers
 * are then checked in SPUtils.
 */
package at.melvinix.onboarding

import android.Manifest
import android.app.AlertDialog
import android.view.View
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.idleUntil
import at.melvinix.notifications.NotificationMessage
import at.melvinix.shownTexts
import at.melvinix.skipOnboarding
import at.melvinix.smatricsApp
import at.melvinix.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The main screen asks for the missing consent through onboarding, which stores the answer and ends. */
@RunWith(RobolectricTestRunner::class)
class OnboardingActivityTest {

    @Test
    fun consentNotYetAskedLeadsThroughWelcomeAndTrackingAndStoresTheAnswer() {
        shadowOf(smatricsApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        // No skipOnboarding here, so the consent is still unanswered and MainActivity starts
        // onboarding right away.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val onboardingIntent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(OnboardingActivity::class.java.name, onboardingIntent.component!!.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, onboardingIntent).setup().get()
        continueOnPage(onboarding, 0)
        idleUntil { onboarding.binding.vpContent.currentItem == 1 }
        // Continuing on the tracking page opens an alert dialog, and its positive button is what
        // grants the consent asserted below.
        continueOnPage(onboarding, 1)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Onboarding finishes itself once the answer is stored, so the preferences are read only
        // after that.
        idleUntil { onboarding.isFinishing }
        assertTrue(SPUtils.getTrackingConsentGranted())
        assertTrue(SPUtils.getConsentOnboardingShown())
    }

    @Test
    fun storedPushMessageAloneOpensOnboardingWithItsTextWhichContinueClears() {
        // With the consent already answered, the stored message is the only reason MainActivity
        // starts onboarding.
        skipOnboarding()
        SPUtils.setNotificationMessageToShow(NotificationMessage("Maintenance", "Tonight from 1 to 3"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        idleUntil { onboarding.supportFragmentManager.findFragmentByTag("f0")?.view != null }
        // The first two texts on page 0 are the message's title and then its text.
        assertEquals(listOf("Maintenance", "Tonight from 1 to 3"), onboarding.supportFragmentManager.findFragmentByTag("f0")!!.requireView().shownTexts().take(2))

        continueOnPage(onboarding, 0)
        idleUntil { onboarding.isFinishing }
        // Continuing on the message page also removes the stored message, so it is not shown
        // again.
        assertNull(SPUtils.getNotificationMessageToShow())
    }

    @Test
    fun onboardingRecreatedOnRotationKeepsItsPages() {
        val controller = Robolectric.buildActivity(OnboardingActivity::class.java,
            OnboardingActivity.newIntent(smatricsApp, false, false, true)).setup()
        // recreate() runs the same teardown and rebuild as a rotation; page 0 must still be found
        // and must still advance to page 1.
        controller.recreate()

        continueOnPage(controller.get(), 0)
        idleUntil { controller.get().binding.vpContent.currentItem == 1 }
    }

    /**
     * Page fragments are attached lazily, so this waits for the page's view before tapping.
     */
    private fun continueOnPage(activity: OnboardingActivity, page: Int) {
        idleUntil { activity.supportFragmentManager.findFragmentByTag("f$page")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView()
            .requireViewById<View>(R.id.btnContinue).performClick()
    }
}
