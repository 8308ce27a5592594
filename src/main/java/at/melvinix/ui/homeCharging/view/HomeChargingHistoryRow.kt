/*
 * Shows one home-charging history entry as a left-aligned column, with a label built from the
 * start time and an optional detail above the price text; a themed preview renders it with sample
 * values.
 */
package at.melvinix.ui.homeCharging.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import at.melvinix.ui.components.text.AppLabel
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.theme.AppTheme

@Composable
fun HomeChargingHistoryRow(
    validFrom: String,
    detail: String?,
    price: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null detail leaves the label as validFrom alone; otherwise " - " and the detail are
        // appended, giving for example "01.03.2026 04:15 - NT Anteil 20%".
        AppLabel("$validFrom${detail?.let { " - $detail" } ?: ""}")
        // Keeps a fixed 4 dp gap between label and price.
        Spacer(modifier = Modifier.height(4.dp))

        AppText(price)
    }
}

@Preview(name = "homeCharging.view.HomeChargingHistoryRow()")
@Composable
private fun HomeChargingHistoryRowPreview() {
    AppTheme {
        HomeChargingHistoryRow(
            validFrom = "01.03.2026 04:15",
            detail = "NT Anteil 20%",
            price = "2,40 ct/kWh"
        )
    }
}
