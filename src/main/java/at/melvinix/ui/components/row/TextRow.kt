package at.melvinix.ui.components.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.text.AppLabel
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

/**
 * Composable function to display a row with an optional icon, a required text, with optional label above the text, and an optional color for
 * the icon. Color defaults to [LocalContentColor], a color depending on
 * the background.
 *
 * If null is passed to the icon then the row will not show an icon
 * @param text The text to display
 * @param modifier The modifier applied to the row
 * @param label The optional label to display above the text
 * @param icon The icon to display. If not required null should be used
 * @param color Color for the icon
 * @param iconSize Set the size of the icon, if null use size of the icon itself
 */
@Composable
fun TextRow(
    text: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    icon: ImageVector? = null,
    color: Color = LocalContentColor.current,
    iconSize: Dp? = null
) {
    // Delegates to the slot overload so both share one layout.
    TextRow(
        textRow = {
            AppText(text = text)
        },
        modifier = modifier,
        label = label,
        icon = icon,
        color = color,
        iconSize = iconSize
    )
}

/**
 * Composable function to display a row with an optional icon, a required inner composable, with optional label above the inner composable, and an optional color for
 * the icon. Color defaults to [LocalContentColor], a color depending on
 * the background.
 *
 * If null is passed to the icon then the row will not show an icon
 * @param textRow The composable to display as the content of the row
 * @param modifier The modifier applied to the row
 * @param label The optional label to display above the content
 * @param icon The icon to display. If not required null should be used
 * @param color Color for the icon
 * @param iconSize Set the size of the icon, if null use size of the icon itself
 */
@Composable
fun TextRow(
    textRow: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    icon: ImageVector? = null,
    color: Color = LocalContentColor.current,
    iconSize: Dp? = null
) {
    // CenterVertically centres the icon against the whole column, so with a label the icon sits
    // between the label and the content rather than beside either one.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            // A plain Modifier leaves AppIcon at its own size when iconSize is null.
            AppIcon(
                icon,
                modifier = if (iconSize != null) Modifier.size(iconSize) else Modifier,
                tint = color
            )
        }

        // The 8dp start padding applies even when no icon is shown, so the content is always
        // indented 8dp from the row's start edge.
        Column(
            modifier = Modifier
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only null skips the label; an empty string still calls AppLabel.
            if (label != null) {
                AppLabel(label)
            }
            // Called after the label so the label stays above the content.
            textRow()
        }
    }
}

@Composable
@Preview
private fun TextRowPreview() {
    AppTheme {

    }
}
