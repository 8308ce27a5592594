/*
 * Holds the colors and optional border of one button style and turns them into Material button
 * colors.
 */
package at.melvinix.ui.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class AppButtonDefaults(
    val backgroundColor: Color = Color.Transparent,
    val contentColor: Color = Color.Transparent,
    val borderStroke: BorderStroke? = null
) {
    @Composable
    fun getButtonColors(): ButtonColors {
        // The disabled colors repeat the enabled ones, so disabling a button does not change how
        // it looks.
        return ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = contentColor,
            disabledContainerColor = backgroundColor,
            disabledContentColor = contentColor
        )
    }
}
