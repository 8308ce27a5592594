/*
 * Wraps app content in a theme whose colors depend on the build's whitelabeling flavor. AppTheme
 * picks the matching scheme and publishes it through LocalColors. It also copies eight of its
 * colors into the Material 3 color scheme so stock Material components match. The MaterialTheme
 * call sits inside the provider block, where the chosen scheme is already in effect.
 */
package at.melvinix.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

import at.melvinix.whitelabeling.WhitelabelingManager
import at.melvinix.whitelabeling.WhitelabelingManager.WhitelabelingFlavor.OMV
import at.melvinix.whitelabeling.WhitelabelingManager.WhitelabelingFlavor.PRE
import at.melvinix.whitelabeling.WhitelabelingManager.WhitelabelingFlavor.SMATRICS

/**
 * Static composition local: a new provided value recomposes the whole subtree instead of tracking
 * individual readers. This suits a value that rarely changes.
 */
val LocalColors = staticCompositionLocalOf<AppColorScheme> { lightColorSchemeSmatrics }

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // The when is an expression with no else branch, so adding a flavor stops compilation here
    // until a scheme is mapped for it.
    val colorScheme = when (WhitelabelingManager.WHITELABELING_FLAVOR) {
        SMATRICS -> { lightColorSchemeSmatrics }
        OMV -> { lightColorSchemeOMV }
        PRE -> { lightColorSchemePRE }
    }

    CompositionLocalProvider(LocalColors provides colorScheme) {
        // copy keeps every other Material role from the enclosing MaterialTheme. The app scheme's
        // label, error and disabled colors are not mapped into it.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                primary = AppTheme.colors.primary,
                onPrimary = AppTheme.colors.onPrimary,
                secondary = AppTheme.colors.secondary,
                onSecondary = AppTheme.colors.onSecondary,
                background = AppTheme.colors.background,
                onBackground = AppTheme.colors.onBackground,
                surface = AppTheme.colors.surface,
                onSurface = AppTheme.colors.onSurface
            ),
            typography = AppTheme.typography.material,
            content = content
        )
    }
}
