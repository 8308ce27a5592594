/*
 * Re-enables the favorite button, shows the message as a short toast, then calls
 * setFavoriteButton.
 */
package at.melvinix

import android.widget.Toast

internal fun showFavoriteToast(activity: StartStopActivity, message: String) {
    activity.binding.ibFavoriteButton.isEnabled = true
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    activity.setFavoriteButton()
}
