/*
 * Forwards analytics events and the collection on/off switch to the Firebase instance held on
 * SmatricsApplication, which may be null.
 */
package at.melvinix.logging

import at.melvinix.SmatricsApplication

import timber.log.Timber

class FirebaseEventLogger {
    companion object {
        /**
         * Logs the given FirebaseEvent to firebase.
         *
         * @param event FirebaseEvent to log
         */
        fun logEvent(event: FirebaseEvent) {
            try {
                // A missing instance is turned into an exception so the catch below records it at
                // debug level. Any error from the logging call itself is caught the same way and
                // never reaches the caller.
                if (SmatricsApplication.firebaseAnalytics == null) {
                    throw Exception("Firebase analytics instance is null.")
                }
                SmatricsApplication.firebaseAnalytics?.logEvent(event.eventId, event.params)
            } catch (t: Throwable) {
                Timber.d(t, "Error logging event to firebase.")
            }
        }

        /**
         * Enable / Disable Analytics Collection
         *
         * @param enabled boolean value
         */
        fun setCollectionEnabled(enabled: Boolean) {
            Timber.i("Analytics collection enabled " + enabled)
            // Unlike logEvent, a null instance is skipped here with no log beyond the info line
            // above.
            SmatricsApplication.firebaseAnalytics?.setAnalyticsCollectionEnabled(enabled)
        }
    }
}
