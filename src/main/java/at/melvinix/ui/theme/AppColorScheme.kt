/*
 * Groups the app's color roles into one palette value, and @Immutable tells Compose its fields
 * never change, so a reader given the same instance can skip recomposition.
 */
package at.melvinix.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
class AppColorScheme(
    //General
    val primary: Color,
    val onPrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val label: Color,
    val error: Color,
    val backgroundDisabled: Color,
    val onBackgroundDisabled: Color
)
