/*
 * Supplies the launcher that changePassword uses to start the password-change authorization
 * intent.
 */
package at.melvinix.data.network.b2c

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface ChangePasswordRequester {
    val startChangePasswordIntentForResult: ActivityResultLauncher<Intent>
}
