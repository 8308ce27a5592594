/*
 * Provides one composable lambda that lays out five AppTextField samples in a full-width column on
 * the theme background with 16dp padding, separated by 16dp spacers. Each sample sets a different
 * mix of parameters (filled, empty with placeholder, error, read-only with icons, disabled). Every
 * onChange is a no-op, so the shown values stay fixed.
 */
package at.melvinix.ui.components.textField

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.FileCopy
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import at.melvinix.ui.theme.AppTheme

/**
 * Held in an object as a val, so the lambda is created once and the same instance is returned on
 * every access.
 */
internal object ComposableSingletons {
    // Sample text fields in their different states
    val lambda1: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.background)
                .padding(16.dp)
        ) {
            // Baseline case: a value and a label only, with no extra state flags.
            AppTextField(
                value = "Filled text",
                label = "Label",
                onChange = {},
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(Modifier.height(16.dp))

            // An empty value paired with a placeholder and supportingText covers the blank-field
            // case.
            AppTextField(
                value = "",
                placeholder = "Placeholder text",
                label = "Empty text field",
                onChange = {},
                modifier = Modifier.fillMaxWidth(),
                supportingText = "supporting text"
            )

            Spacer(Modifier.height(16.dp))

            // isError = true with non-empty text and supportingText covers the error state.
            AppTextField(
                value = "Text",
                label = "Error text field",
                onChange = {},
                modifier = Modifier.fillMaxWidth(),
                isError = true,
                supportingText = "supporting text"
            )

            Spacer(Modifier.height(16.dp))

            // readOnly combined with both endIcon and trailingUtilIcon shows a read-only field
            // with both icon slots filled.
            AppTextField(
                value = "Readonly text",
                readOnly = true,
                label = "Readonly text field",
                onChange = {},
                modifier = Modifier.fillMaxWidth(),
                endIcon = Icons.Default.FileCopy,
                trailingUtilIcon = Icons.Default.Edit,
            )

            Spacer(Modifier.height(16.dp))

            // isEnabled = false, still with trailingUtilIcon set, covers the disabled state with
            // an icon present.
            AppTextField(
                value = "Text",
                label = "Disabled text field",
                onChange = {},
                modifier = Modifier.fillMaxWidth(),
                isEnabled = false,
                trailingUtilIcon = Icons.Default.Edit,
            )
        }
    }
}
