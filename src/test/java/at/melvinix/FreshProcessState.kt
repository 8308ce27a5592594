package at.melvinix

import androidx.work.impl.WorkManagerImpl
import de.greenrobot.event.EventBus
import java.util.concurrent.atomic.AtomicReference
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.threeten.bp.format.DateTimeTextProvider

/**
 * Robolectric runs all tests in one process and keeps static state between them, while
 * SmatricsApplication.onCreate sets some state up once per process. Before each test's application
 * is created, this clears that state: ThreeTen's text provider, which may be set only once, and
 * the default EventBus, which would still hold the subscribers of earlier tests, and WorkManager's instance, which
 * would still run work with an earlier test's application and database. It also gives the
 * process the JVM's own handling of an uncaught exception in a background thread (printing it):
 * Crashlytics hands such an exception on to the default handler and, finding none, exits the process,
 * which would end the whole test run.
 */
class FreshProcessState : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val textProvider = DateTimeTextProvider::class.java.getDeclaredField("MUTABLE_PROVIDER")
        textProvider.isAccessible = true
        (textProvider.get(null) as AtomicReference<*>).set(null)
        val defaultBus = EventBus::class.java.getDeclaredField("defaultInstance")
        defaultBus.isAccessible = true
        defaultBus.set(null, null)
        for (name in listOf("sDefaultInstance", "sDelegatedInstance")) {
            val workManager = WorkManagerImpl::class.java.getDeclaredField(name)
            workManager.isAccessible = true
            workManager.set(null, null)
        }
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                e.printStackTrace()
            }
        }
    }
}
