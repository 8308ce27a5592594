package at.melvinix

import android.Manifest
import android.app.AlertDialog
import android.view.View
import at.melvinix.fragment.StationMapFragment
import at.melvinix.onboarding.OnboardingActivity
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.BackendStandIn

/**
 * The program's start on this host (mvn -B test -Dtest=StartApp): starts the stand-in backends, lets Robolectric
 * create the app from its manifest, opens the launcher activity, lets the splash hand over to the main screen,
 * answers the onboarding as a user would, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val standIn = BackendStandIn.start(8089, 8443, Path.of("stubs/standin"))
        try {
            shadowOf(smatricsApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
            val main = startFromLauncher()
            println("Handed over to: ${main.javaClass.simpleName}")
            shadowOf(main).nextStartedActivityForResult?.let { answerOnboarding(main, it) }

            val map = { main.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.MAP.tag) as StationMapFragment? }
            idleUntil(30) { map()?.b2CChargingLocations?.isNotEmpty() == true }
            println("Toolbar: logo ${if (main.requireViewById<View>(R.id.toolbar_logo).isShown) "shown" else "hidden"}, " +
                "loading ${if (main.requireViewById<View>(R.id.progress_spinner).isShown) "shown" else "hidden"}")
            println("Screen: ${NavUtil.currentlyVisibleFragment}, stations on the map: " +
                map()!!.b2CChargingLocations.values.joinToString { it.getLocalizedName() })
            println("Texts on the screen: ${main.requireViewById<View>(R.id.container).shownTexts()}")
            println("Menu: ${main.menu.binding.root.shownTexts()}")
        } finally {
            standIn.stop()
        }
    }

    /** Pages through the onboarding the main screen opened, allows tracking, and returns its result. */
    private fun answerOnboarding(main: MainActivity, started: org.robolectric.shadows.ShadowActivity.IntentForResult) {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, started.intent).setup().get()
        var page = 0
        while (!onboarding.isFinishing) {
            idleUntil { onboarding.supportFragmentManager.findFragmentByTag("f$page")?.view != null }
            val view = onboarding.supportFragmentManager.findFragmentByTag("f$page")!!.requireView()
            println("Onboarding page ${page + 1}: ${view.shownTexts()}")
            view.requireViewById<View>(R.id.btnContinue).performClick()
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }
                ?.getButton(AlertDialog.BUTTON_POSITIVE)?.performClick()
            idleUntil { onboarding.isFinishing || onboarding.binding.vpContent.currentItem > page }
            page++
        }
        val result = shadowOf(onboarding)
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)
    }
}
