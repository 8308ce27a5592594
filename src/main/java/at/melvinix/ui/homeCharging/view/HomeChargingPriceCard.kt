/*
 * Renders a card with a price line, a validity label beneath it, and an edit icon that appears
 * only when editing is allowed. The same canEdit flag enables tapping, so the icon and the click
 * handler always appear together. A null onClick leaves a tappable card that does nothing.
 */
package at.melvinix.ui.homeCharging.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import at.melvinix.ui.components.card.AppCard
import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.text.AppLabel
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

@Composable
fun HomeChargingPriceCard(
    price: String,
    validLabel: String,
    canEdit: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    AppCard(
        modifier = modifier,
    ) {
        // The clickable modifier sits on this full-width column, outside the 16dp padding row, so
        // the whole card surface including its padding responds to taps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = canEdit) { onClick?.invoke() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f gives the text column all width the icon does not use, so the icon is
                // pushed to the right edge and long text wraps instead of overlapping it.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    AppText(
                        text = price,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    AppLabel(
                        text = validLabel,
                    )
                }
                if (canEdit) {
                    AppIcon(
                        imageVector = Icons.Default.Edit,
                    )
                }
            }
        }
    }
}

/**
 * Sample values with canEdit true, so both previews show the edit icon.
 */
@PreviewLightDark
@Composable
private fun HomeChargingPriceCardPreview() {
    AppTheme {
        HomeChargingPriceCard(
            price = "30,00 ct / kWh",
            validLabel = "gültig bis 31.12.2025",
            canEdit = true,
            onClick = {},
        )
    }
}
