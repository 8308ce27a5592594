/*
 * Publishes the app's launcher shortcuts from a list of Shortcut entries. setAvailableShortcuts
 * turns each entry into a ShortcutInfo whose intent opens the entry's activity with its action. It
 * then swaps out the dynamic shortcuts. Any exception is only logged at debug level.
 */
package at.melvinix.util

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon

import androidx.core.content.ContextCompat

import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.StartStopActivity

import timber.log.Timber

class DynamicShortcutManager {

    companion object {
        fun setAvailableShortcuts(shortcuts: List<Shortcut>, context: Context) {
            try {
                val shortcutList = mutableListOf<ShortcutInfo>()
                shortcuts.forEach {
                    val intent = Intent(context, it.intentClass).apply {
                        action = it.intentAction
                    }
                    // The same string resource serves as both short and long label.
                    val shortcutInfo =
                        ShortcutInfo.Builder(context, it.shortCutId)
                            .setShortLabel(context.getString(it.labelResourceId))
                            .setLongLabel(context.getString(it.labelResourceId))
                            .setIcon(
                                Icon.createWithResource(
                                    context,
                                    it.iconResourceId
                                )
                            )
                            .setIntent(intent)
                            .build()
                    shortcutList.add(shortcutInfo)
                }

                // Null when the service isn't available, in which case both calls below are
                // skipped and nothing changes.
                val shortcutManager = ContextCompat.getSystemService(
                    context,
                    ShortcutManager::class.java
                )
                // An exception while building entries is thrown before this point, so the previous
                // shortcuts stay in place.
                shortcutManager?.removeAllDynamicShortcuts()
                shortcutManager?.dynamicShortcuts = shortcutList

            } catch (e: Exception) {
                Timber.d(e, "Error while setting dynamic shortcuts")
            }
        }
    }

    /**
     * Each entry gives a fixed shortcut id, label and icon resources, and the activity class and
     * intent action it starts.
     */
    enum class Shortcut(
        val shortCutId: String,
        val labelResourceId: Int,
        val iconResourceId: Int,
        val intentClass: Class<*>,
        val intentAction: String
    ) {
        /**
         * Opens MainActivity with a custom action string.
         */
        SCAN_AND_CHARGE(
            shortCutId = "SHORTCUT_ID_SCAN_AND_CHARGE",
            labelResourceId = R.string.menu_scan,
            iconResourceId = R.drawable.ic_menu_scan_active,
            intentClass = MainActivity::class.java,
            intentAction = "android.intent.action.scancharge"
        ),
        /**
         * Opens StartStopActivity with the standard view action.
         */
        CURRENT_CHARGE(
            shortCutId = "SHORTCUT_ID_CURRENT_CHARGE",
            labelResourceId = R.string.menu_current_charges,
            iconResourceId = R.drawable.ic_bolt,
            intentClass = StartStopActivity::class.java,
            intentAction = "android.intent.action.VIEW"
        )
    }
}
