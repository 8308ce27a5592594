/*
 * Flips the favorite flag of the activity's charging location and shows the result as a toast on
 * the main thread.
 */
package at.melvinix

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun toggleFavorite(activity: StartStopActivity) {
    try {
        // The state read here decides both outcomes: a favorite is set false with fav_removed,
        // otherwise it is set true with fav_added.
        val notifyMessage = if (activity.chargingLocationRepository.isFavorite(activity.chargingLocation!!.id)) {
            "${activity.chargingLocation!!.getLocalizedName()} ${activity.resources.getString(R.string.fav_removed)}"
                .also { activity.chargingLocation?.id?.let { id -> activity.chargingLocationRepository.setFavorite(id, false) } }
        } else {
            "${activity.chargingLocation!!.getLocalizedName()} ${activity.resources.getString(R.string.fav_added)}"
                .also { activity.chargingLocation?.id?.let { id -> activity.chargingLocationRepository.setFavorite(id, true) } }
        }
        withContext(Dispatchers.Main) {
            showFavoriteToast(activity, notifyMessage)
        }
    } catch (e: Exception) {
        // Failures, such as a null chargingLocation, are only logged, and no toast is shown.
        Timber.tag("Smatrics").d("click fav detail activity: %s", e.message)
    }
}
