/*
 * Wraps a Material 3 outlined text field in a column, with an optional label above it and theme
 * colors applied. Presses on the field are routed to an optional click callback, and a read-only
 * field's focus is answered at once with an unfocus event. A preview renders the component in its
 * default, disabled, error and read-only states.
 */
package at.melvinix.ui.components.textField

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.text.AppLabel
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

/**
 * Optional parts map to null slots. A null label, placeholder, icon or supporting text draws
 * nothing in that place, rather than an empty element.
 */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String? = null,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    trailingIcon: ImageVector? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    supportingText: String? = null,
    isError: Boolean = false,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onClick: (() -> Unit)? = null
) {
    // Remembering the source keeps the same instance across recompositions. The effect keyed on it
    // therefore starts one collector and does not restart each time the field recomposes.
    val interactionSource = remember { MutableInteractionSource() }

    // All four container colors are transparent, so only the outline marks the field. The
    // unfocused border color is not set here and keeps the Material default. In the error state,
    // text, border, placeholder and supporting text all take the theme's error color.
    val textFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = AppTheme.colors.onBackground,
        unfocusedTextColor = AppTheme.colors.onBackground,
        disabledTextColor = AppTheme.colors.onBackgroundDisabled,
        errorTextColor = AppTheme.colors.error,

        focusedContainerColor = Color.Transparent,
        unfocusedContainerColor = Color.Transparent,
        disabledContainerColor = Color.Transparent,
        errorContainerColor = Color.Transparent,

        focusedBorderColor = AppTheme.colors.primary,
        disabledBorderColor = AppTheme.colors.label,
        errorBorderColor = AppTheme.colors.error,

        focusedPlaceholderColor = AppTheme.colors.label,
        unfocusedPlaceholderColor = AppTheme.colors.label,
        disabledPlaceholderColor = AppTheme.colors.label,
        errorPlaceholderColor = AppTheme.colors.error,

        focusedSupportingTextColor = AppTheme.colors.label,
        unfocusedSupportingTextColor = AppTheme.colors.label,
        disabledSupportingTextColor = AppTheme.colors.label,
        errorSupportingTextColor = AppTheme.colors.error
    )

    // The caller's modifier sizes and places this column, not the text field itself. The field
    // fills the column's width.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bottom padding exists only when a label is given, so a field without one starts
        // flush at the column's top.
        label?.let { AppText(it, modifier = Modifier.padding(bottom = 4.dp)) }

        // The same style sets the typed text. The placeholder is drawn by a separate text
        // component and is not given this style.
        val textStyle = AppTheme.typography.reg14

        // The placeholder and supporting text read the local content color, which the field sets
        // from the colors above. For example, an errored field shows its placeholder in the error
        // color.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            textStyle = textStyle,
            placeholder = placeholder?.let { { AppText(text = it, color = LocalContentColor.current) } },
            modifier = Modifier
                .fillMaxWidth()
                .then(onClick?.let { Modifier.clickable(onClick = { it() }) } ?: Modifier),
            interactionSource = interactionSource.also {
                // Presses trigger onClick; a read-only field gives its focus up right away
                LaunchedEffect(interactionSource) {
                    // Collection runs for as long as the effect stays in composition. Interactions
                    // other than a release or a focus fall through the when and are ignored.
                    interactionSource.interactions.collect { interaction ->
                        when (interaction) {
                            is PressInteraction.Release -> {
                                // Only a release fires the callback, so a press that ends in a
                                // cancel does not. A null callback makes this a no-op.
                                onClick?.invoke()
                            }
                            is FocusInteraction.Focus -> {
                                // The unfocus event is paired with the focus it answers, so
                                // focus-state readers of this source see the field as not focused.
                                // It then keeps its unfocused styling even after being tapped.
                                if (readOnly) interactionSource.emit(FocusInteraction.Unfocus(interaction))
                            }
                        }
                    }
                }
            },
            leadingIcon = leadingIcon?.let { { AppIcon(it) } },
            trailingIcon = trailingIcon?.let { { AppIcon(it) } },
            supportingText = supportingText?.let { { AppLabel(text = it, color = LocalContentColor.current) } },
            enabled = enabled,
            readOnly = readOnly,
            isError = isError,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            colors = textFieldColors
        )
    }
}

/**
 * Renders one field for each visual state with identical content, so differences come only from
 * the state flags.
 */
@Preview
@Composable
private fun AppTextFieldPreview() {
    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.padding(8.dp).fillMaxSize()
        ) {
            AppTextField(
                value = "",
                onValueChange = {},
                label = "Label",
                placeholder = "Placeholder",
                leadingIcon = Icons.Default.Home,
                trailingIcon = Icons.Default.ArrowDropDown,
                enabled = true
            )
            // Disabled: text and border switch to the disabled colors, and the field takes no
            // input.
            AppTextField(
                value = "",
                onValueChange = {},
                label = "Label",
                placeholder = "Placeholder",
                leadingIcon = Icons.Default.Home,
                trailingIcon = Icons.Default.ArrowDropDown,
                enabled = false
            )
            // Error with supporting text: the message below the field is drawn in the error color.
            AppTextField(
                value = "",
                onValueChange = {},
                label = "Label",
                placeholder = "Placeholder",
                leadingIcon = Icons.Default.Home,
                trailingIcon = Icons.Default.ArrowDropDown,
                enabled = true,
                isError = true,
                supportingText = "Supporting Text"
            )
            // Read-only while enabled: the field keeps its enabled look but drops its focus as
            // soon as it gets it.
            AppTextField(
                value = "",
                onValueChange = {},
                label = "Label",
                placeholder = "Placeholder",
                leadingIcon = Icons.Default.Home,
                trailingIcon = Icons.Default.ArrowDropDown,
                readOnly = true,
                enabled = true
            )
        }
    }
}
