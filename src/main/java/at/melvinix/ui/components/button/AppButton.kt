/*
 * Renders the app's standard button. The colors and border come from the type's defaults for the
 * current state, and the state decides whether the button takes clicks and whether it shows its
 * label or a spinner. A private preview shows a full-width primary button inside the app theme.
 */
package at.melvinix.ui.components.button

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

@Composable
fun AppButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    type: AppButtonType = AppButtonType.Primary,
    state: AppButtonState = AppButtonState.DEFAULT
) {
    val buttonDefaults = type.getDefaults(buttonState = state)
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 48.dp),
        enabled = state == AppButtonState.DEFAULT,
        shape = RoundedCornerShape(8.dp),
        colors = buttonDefaults.getButtonColors(),
        border = buttonDefaults.borderStroke,
        contentPadding = PaddingValues(horizontal = 16.dp),
    ) {
        // LOADING swaps the label for a 24dp spinner in the content color, while DEFAULT and
        // DISABLED both show the text on a single line.
        when (state) {
            AppButtonState.LOADING -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = buttonDefaults.contentColor
                )
            }
            else -> {
                AppText(
                    text = text,
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = buttonDefaults.contentColor,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun AppButtonPreview() {
    AppTheme {
        Column(modifier = Modifier.padding(16.dp)) {
            AppButton(
                onClick = {},
                text = "Primary Button",
                modifier = Modifier.fillMaxWidth(),
                type = AppButtonType.Primary
            )
        }
    }
}
