/*
 * Supplies the launcher that authorizeForB2CService uses to start the login intent.
 */
package at.melvinix.data.network.b2c

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

interface AuthorizationRequester { val startAuthIntentForResult: ActivityResultLauncher<Intent> }
