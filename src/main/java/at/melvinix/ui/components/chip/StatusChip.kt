/*
 * Draws a short, single-line status label on a rounded 4dp background, with white text and a
 * transparent background unless the caller sets them. With the default background only the text
 * shows; the preview sets the theme's green status color.
 */
package at.melvinix.ui.components.chip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme
import at.melvinix.ui.theme.color_status_green

@Composable
fun StatusChip(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    backgroundColor: Color = Color.Transparent
) {
    // The background is drawn before the padding, so the fill covers the 4dp padding around the
    // text. The caller's modifier is chained last, so it acts inside that padding and colored box,
    // not around them.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(4.dp) then modifier
    ) {
        // Passes maxLines = 1 so the label stays on a single line.
        AppText(
            text = text,
            style = AppTheme.typography.reg11,
            color = textColor,
            maxLines = 1
        )
    }
}

@Preview
@Composable
private fun AppChipPreview() {
    AppTheme {
        StatusChip(text = "Paid out", backgroundColor = color_status_green)
    }
}
