/*
 * Draws one horizontal dashed line on a canvas 1dp high that spans the full width, in the theme's
 * label colour unless another is given.
 */
package at.melvinix.ui.components.divider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

import at.melvinix.ui.theme.AppTheme

/**
 * 1dp line of 4dp dashes across the full width, like HorizontalDivider but dashed.
 */
@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.label,
) {
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
    ) {
        // Dash and gap are both 4dp, converted to pixels for the current density, e.g. 8px each at
        // density 2.
        val dash = 4.dp.toPx()
        // Drawn through the vertical middle with a stroke as thick as the canvas, so the line
        // fills the 1dp height exactly.
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash)),
        )
    }
}
