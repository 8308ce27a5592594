/*
 * Maps each button type and state to the colors and optional border a button is drawn with, taken
 * from AppTheme.colors. Callers pick a type object and pass the current state to getDefaults,
 * which, being @Composable, can only run during composition.
 */
package at.melvinix.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import at.melvinix.ui.theme.AppTheme

sealed class AppButtonType {

    @Composable
    abstract fun getDefaults(buttonState: AppButtonState): AppButtonDefaults

    data object Primary : AppButtonType() {
        @Composable
        override fun getDefaults(buttonState: AppButtonState): AppButtonDefaults = when (buttonState) {
            // LOADING reuses the enabled colors; only DISABLED switches to the disabled palette.
            AppButtonState.DEFAULT, AppButtonState.LOADING -> AppButtonDefaults(
                backgroundColor = AppTheme.colors.secondary,
                contentColor = AppTheme.colors.onSecondary,
            )

            AppButtonState.DISABLED -> AppButtonDefaults(
                backgroundColor = AppTheme.colors.backgroundDisabled,
                contentColor = AppTheme.colors.onBackgroundDisabled,
            )
        }
    }

    data object Secondary : AppButtonType() {
        @Composable
        override fun getDefaults(buttonState: AppButtonState): AppButtonDefaults = when (buttonState) {
            // No backgroundColor is given, so AppButtonDefaults' own default applies; the outline
            // and the text share the primary color.
            AppButtonState.DEFAULT, AppButtonState.LOADING -> AppButtonDefaults(
                contentColor = AppTheme.colors.primary,
                borderStroke = BorderStroke(
                    width = 1.dp,
                    color = AppTheme.colors.primary,
                ),
            )

            // The border keeps its 1.dp width when disabled, so only the colors change between
            // states.
            AppButtonState.DISABLED -> AppButtonDefaults(
                contentColor = AppTheme.colors.onBackgroundDisabled,
                borderStroke = BorderStroke(
                    width = 1.dp,
                    color = AppTheme.colors.onBackgroundDisabled,
                ),
            )
        }
    }
}
