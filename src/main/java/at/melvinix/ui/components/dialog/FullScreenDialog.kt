/*
 * Opens a Compose Dialog that ignores the platform width limit and outside taps, and stacks a
 * surface-coloured header row over the caller's content on the background colour. Back and the
 * close button both respect closeEnabled, but differently: the dialog callback tests the flag
 * itself, while the button is disabled by it.
 */
package at.melvinix.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.text.AppTitle
import at.melvinix.ui.theme.AppTheme

/**
 * Dialog filling the screen: a bar with a close button and the title, then the content below it.
 * While closeEnabled is false, neither the close button nor back dismisses it.
 */
@Composable
fun FullScreenDialog(
    onDismissRequest: () -> Unit,
    title: String,
    closeEnabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // usePlatformDefaultWidth = false lets the dialog take the whole screen width; with outside
    // taps ignored, back is the only system dismissal left, and it is gated here.
    Dialog(
        onDismissRequest = { if (closeEnabled) onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false, dismissOnClickOutside = false),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.background)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.surface),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Calls onDismissRequest directly, with no check of its own, so enabled is what
                // keeps it from closing while closeEnabled is false.
                IconButton(onClick = onDismissRequest, enabled = closeEnabled) {
                    AppIcon(imageVector = Icons.Default.Close, tint = AppTheme.colors.primary)
                }
                AppTitle(
                    text = title,
                    modifier = Modifier.padding(end = 16.dp),
                    color = AppTheme.colors.primary,
                )
            }
            // Runs in the Column's scope below the header, so the content can use weight and other
            // ColumnScope modifiers.
            content()
        }
    }
}
