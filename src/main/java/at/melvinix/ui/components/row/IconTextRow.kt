/*
 * Draws an icon and a text side by side in one row, centered vertically with a fixed gap; the
 * caller's modifier styles the whole row, not the icon or text.
 */
package at.melvinix.ui.components.row

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

/**
 * The icon tint defaults to the surrounding content color while the text defaults to the theme's
 * onBackground, so the two may differ.
 */
@Composable
fun IconTextRow(
    icon: ImageVector,
    color: Color = LocalContentColor.current,
    iconSize: Dp? = null,
    text: String,
    textStyle: TextStyle = AppTheme.typography.reg14,
    textColor: Color = AppTheme.colors.onBackground,
    spacing: Dp = 4.dp,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // With iconSize null the icon keeps AppIcon's own sizing; 20.dp would force a 20×20
        // square.
        AppIcon(
            imageVector = icon,
            modifier = iconSize?.let { Modifier.size(it) } ?: Modifier,
            tint = color
        )

        Spacer(Modifier.width(spacing))

        AppText(
            text = text,
            style = textStyle,
            color = textColor
        )
    }
}
