/*
 * Draws body text in the theme's reg14 style and onBackground colour, with no line limit and
 * ellipsis overflow by default.
 */
package at.melvinix.ui.components.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

import at.melvinix.ui.theme.AppTheme

@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.reg14,
    fontSize: TextUnit = style.fontSize,
    color: Color = AppTheme.colors.onBackground,
    bold: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Ellipsis,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = if (bold) FontWeight.Bold else style.fontWeight,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
    )
}
