/*
 * Wraps the Material 3 Card so callers only pick a container color, which defaults to the theme's
 * surface color, and supply column content; a preview shows it inside AppTheme.
 */
package at.melvinix.ui.components.card

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.surface,
    content: @Composable ColumnScope.() -> Unit
) {
    // Modifier then modifier gives just the caller's modifier, because the empty Modifier adds
    // nothing to the chain.
    Card(
        modifier = Modifier then modifier,
        colors = CardDefaults.cardColors(
            containerColor = color
        ),
        content = content
    )
}

@Preview
@Composable
private fun AppCardPreview() {
    AppTheme {
        AppCard {
            AppText("Hello World!")
        }
    }
}
