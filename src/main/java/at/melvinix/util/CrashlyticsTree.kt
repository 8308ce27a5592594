package at.melvinix.util

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Sends log lines from INFO up to Crashlytics, where they are attached to the next crash report,
 * and records the throwables passed with them as non-fatal exceptions.
 */
class CrashlyticsTree : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.INFO

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(message)
        t?.let { crashlytics.recordException(it) }
    }
}
