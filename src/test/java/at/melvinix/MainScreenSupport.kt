package at.melvinix

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import at.melvinix.databinding.FragmentProfileBinding
import at.melvinix.util.MapUtils
import at.melvinix.util.SPUtils
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app as Robolectric created it from the manifest. */
val smatricsApp: SmatricsApplication get() = RuntimeEnvironment.getApplication() as SmatricsApplication

/** Location and notifications granted and the consent asked, so MainActivity opens no onboarding. */
fun skipOnboarding() {
    shadowOf(smatricsApp).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.POST_NOTIFICATIONS
    )
    SPUtils.setConsentOnboardingShown(true)
}

/** The program's start: the launcher activity of the manifest, and the main screen it hands over to. */
fun startFromLauncher(): MainActivity {
    val launch = smatricsApp.packageManager.getLaunchIntentForPackage(smatricsApp.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val launcher = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
    idleUntil(30) { shadowOf(launcher).peekNextStartedActivity() != null }
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
}

/** The program started from its launcher, and the menu's profile entry tapped. */
fun openProfile(): Pair<MainActivity, FragmentProfileBinding> {
    skipOnboarding()
    val main = startFromLauncher()
    main.menu.binding.btnProfile.performClick()
    idleUntil { main.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.PROFILE.tag)?.view != null }
    val view = main.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.PROFILE.tag)!!.requireView()
    return main to FragmentProfileBinding.bind(view)
}

/**
 * [main] recreated as on a rotation, once its map has taken the partner's viewport (a screen recreated before
 * that meets handleInitialViewport without its map); the new instance.
 */
fun recreated(main: MainActivity): MainActivity {
    idleUntil { MapUtils.zoomedToInitialViewport == true }
    main.recreate()
    shadowOf(Looper.getMainLooper()).idle()
    return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).filterIsInstance<MainActivity>().single()
}

fun startMainActivity(intent: Intent = Intent(smatricsApp, MainActivity::class.java)): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

/** Runs the main looper, and gives the background threads time, until [done] holds (at most [seconds]). */
fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
    repeat(seconds * 20) {
        if (done()) return
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(50)
    }
    check(done()) { "not reached within $seconds s" }
}

/** The texts of the shown text views (and buttons) under this view, in layout order. */
fun View.shownTexts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString()).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).shownTexts() }
    else -> emptyList()
}
