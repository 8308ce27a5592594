/*
 * Draws a label in the theme's label colour and reg12 style. fontSize defaults to the style's own
 * size, so passing it changes only the size and keeps the rest of the style.
 */
package at.melvinix.ui.components.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit

import at.melvinix.ui.theme.AppTheme

@Composable
fun AppLabel(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.reg12,
    fontSize: TextUnit = style.fontSize,
    color: Color = AppTheme.colors.label,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        style = style,
    )
}
