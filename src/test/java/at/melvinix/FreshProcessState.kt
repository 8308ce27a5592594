package at.melvinix

import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.work.impl.WorkManagerImpl
import de.greenrobot.event.EventBus
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.threeten.bp.format.DateTimeTextProvider

/**
 * Robolectric runs all tests in one process and keeps static state between them, while
 * SmatricsApplication.onCreate sets some state up once per process. Before each test's application
 * is created, this clears that state: ThreeTen's text provider, which may be set only once, and
 * the default EventBus, which would still hold the subscribers of earlier tests, and WorkManager's instance, which
 * would still run work with an earlier test's application and database, and Compose's main-thread dispatcher, which
 * would wait for ever for the run and the frame it had asked of the main looper before the looper's reset dropped
 * them, so no recomposition would follow (its queued tasks stay and run at its next dispatch). It also gives the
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
        val composeMain = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (composeMain.isInitialized()) {
            val dispatcher = (composeMain.value as CoroutineContext)[ContinuationInterceptor]!!
            for (name in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
                AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.setBoolean(dispatcher, false)
            }
        }
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                System.err.print("Exception in thread \"${thread.name}\" ")
                e.printStackTrace()
            }
        }
    }
}
