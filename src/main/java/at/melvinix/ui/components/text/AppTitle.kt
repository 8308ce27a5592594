/*
 * Renders theme-styled title text: AppTitle wraps Material3 Text with theme defaults, and
 * AppTitleHeader reuses it with the primary color and bold weight.
 */
package at.melvinix.ui.components.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import at.melvinix.ui.theme.AppTheme

@Composable
fun AppTitle(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.title16,
    fontSize: TextUnit = style.fontSize,
    color: Color = AppTheme.colors.onBackground,
    bold: Boolean = false,
) {
    // fontSize defaults to style.fontSize, so only an explicit value overrides it; bold forces
    // FontWeight.Bold, otherwise the style's own weight, possibly null, is passed through.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = if (bold) FontWeight.Bold else style.fontWeight,
        style = style,
    )
}

@Composable
fun AppTitleHeader(
    text: String,
    modifier: Modifier = Modifier,
) {
    AppTitle(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.primary,
        bold = true,
    )
}
