/*
 * Gives composables one entry point for the palette read from LocalColors and for the typography.
 */
package at.melvinix.ui.theme

import androidx.compose.runtime.Composable

object AppTheme {
    @get:Composable
    val colors: AppColorScheme
        get() = LocalColors.current

    @get:Composable
    val typography: AppTypography
        get() = getAppTypography()

}
