/*
 * Supplies the launcher that endSession uses to start the logout intent.
 */
package at.melvinix.data.network.b2c

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface EndSessionRequester {
    val startEndSessionIntentForResult: ActivityResultLauncher<Intent>
}
