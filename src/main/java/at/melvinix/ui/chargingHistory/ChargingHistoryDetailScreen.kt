/*
 * Renders the detail view of one charging session as a stateless Compose screen: a card with the
 * location, an optional charge-point row, the start time, and energy and duration side by side,
 * followed by a cost section. Every value arrives already formatted as text except the subtotal
 * and total, which are formatted here with CurrencyUtils.formatCurrency. PriceInfoRow lays out
 * each label and price pair in the cost card. A preview feeds sample data with no location click
 * handler.
 */
package at.melvinix.ui.chargingHistory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.ui.components.card.AppCard
import at.melvinix.ui.components.divider.DashedDivider
import at.melvinix.ui.components.row.TextRow
import at.melvinix.ui.components.row.TitleTextRow
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.components.text.AppTitle
import at.melvinix.ui.theme.AppTheme
import at.melvinix.util.CurrencyUtils

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun ChargingHistoryDetailScreen(
    locationName: String,
    locationAddress: String?,
    evseId: String?,
    plugIconRes: Int?,
    evseInfo: String?,
    startTime: String,
    volume: String,
    duration: String,
    priceSubtotal: Double,
    priceTotal: Double,
    chargePrices: ImmutableList<ChargePriceItem>,
    onLocationClick: (() -> Unit)?
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        AppCard(
            modifier = Modifier.padding(16.dp)
        ) {
            Column {
                // A null onLocationClick leaves a plain Modifier, so the row does not react to
                // taps. The chevron flag below checks the same null, so the arrow appears only
                // when tapping does something.
                val clickableModifier = onLocationClick?.let { onClick ->
                    Modifier.clickable { onClick() }
                } ?: Modifier

                TitleTextRow(
                    title = locationName,
                    subtitle = locationAddress,
                    icon = Icons.Default.LocationOn,
                    modifier = clickableModifier.then(
                        Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp)
                            .padding(start = 16.dp, end = 8.dp)
                    ),
                    chevron = onLocationClick != null
                )
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))

                // The charge-point row and its divider are drawn only when evseId is present. When
                // it is null, evseInfo and plugIconRes are never used.
                if (evseId != null) {
                    TitleTextRow(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        title = evseId,
                        subtitle = evseInfo,
                        icon = ImageVector.vectorResource(plugIconRes ?: R.drawable.ic_plug_c)
                    )
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                }

                TextRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = startTime,
                    label = stringResource(R.string.history_detail_start_time),
                    icon = Icons.Default.EventAvailable,
                    color = AppTheme.colors.secondary
                )
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))

                // Both children get weight 1f, so energy and duration split the row width evenly
                // whatever the length of their text.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    TextRow(
                        modifier = Modifier.weight(1f),
                        text = volume,
                        label = stringResource(R.string.history_detail_energy),
                        icon = ImageVector.vectorResource(R.drawable.outline_offline_bolt_24),
                        color = AppTheme.colors.secondary
                    )
                    TextRow(
                        modifier = Modifier.weight(1f),
                        text = duration,
                        label = stringResource(R.string.history_detail_charging_duration),
                        icon = Icons.Default.AccessTime,
                        color = AppTheme.colors.secondary
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // The whole cost section depends only on priceTotal. A total of 0.0 hides it even if the
        // subtotal is 6.8 or chargePrices holds items, and a negative total hides it as well.
        if (priceTotal > 0) {
            AppTitle(
                stringResource(R.string.history_detail_costs_label).uppercase(),
                modifier = Modifier.Companion.padding(horizontal = 16.dp),
                color = AppTheme.colors.primary,
            )
            Spacer(Modifier.height(8.dp))

            AppCard(modifier = Modifier.Companion.padding(horizontal = 16.dp)) {
                Column(modifier = Modifier.Companion.padding(16.dp)) {

                    // With an empty list, neither the line items nor their dashed divider are
                    // drawn. The card then starts directly with the subtotal.
                    if (chargePrices.isNotEmpty()) {
                        chargePrices.forEach {
                            // chargedPriceInEuros is shown exactly as passed in. Unlike the
                            // subtotal and total, it is not run through CurrencyUtils here, so it
                            // can carry units such as a per-kWh rate.
                            PriceInfoRow(modifier = Modifier.Companion.fillMaxWidth(), label = it.title, price = it.chargedPriceInEuros)
                            Spacer(Modifier.height(4.dp))
                        }
                        DashedDivider(
                            color = AppTheme.colors.onBackground
                        )
                        Spacer(Modifier.height(4.dp))
                    }

                    PriceInfoRow(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        label = stringResource(R.string.history_detail_subtotal),
                        price = CurrencyUtils.formatCurrency(priceSubtotal)
                    )

                    // This divider spaces itself with vertical padding. The divider after the line
                    // items gets its gap from the surrounding Spacers instead.
                    DashedDivider(
                        modifier = Modifier.Companion.padding(vertical = 4.dp),
                        color = AppTheme.colors.onBackground
                    )

                    PriceInfoRow(
                        modifier = Modifier.Companion.fillMaxWidth(),
                        label = stringResource(R.string.history_detail_total),
                        price = CurrencyUtils.formatCurrency(priceTotal),
                        bold = true
                    )
                }
            }
        }
    }
}

/**
 * The label takes weight 1f and fills the leftover width, which pushes the price to the right edge
 * at its natural width. A long label wraps rather than squeezing the price. The bold flag affects
 * only the label; the price always uses the reg14 style.
 */
@Composable
private fun PriceInfoRow(label: String, price: String, bold: Boolean = false, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        AppText(modifier = Modifier.Companion.weight(1f), text = label, bold = bold)
        // Tabular figures keep the price digits aligned
        AppText(
            text = price,
            style = AppTheme.typography.reg14.copy(fontFeatureSettings = "tnum"),
        )
    }
}

/**
 * onLocationClick is null here, so the location row shows no chevron and is not clickable.
 * priceTotal 6.8 is above zero, so the cost card appears with two line items, a dashed divider,
 * then the subtotal and total.
 */
@Preview(showSystemUi = true)
@Composable
private fun ChargingHistoryDetailScreenPreview() {
    AppTheme {
        ChargingHistoryDetailScreen(
            locationName = "Bahnhofplatz 1, 1100 Wien",
            locationAddress = "Wien",
            evseId = "AT0X123ABC",
            evseInfo = "AT*023",
            plugIconRes = R.drawable.ic_plug_cs,
            startTime = "21 Nov 2024, 22:29:16",
            volume = "32 kWh",
            duration = "2 Std. 58 Min.",
            priceSubtotal = 6.8,
            priceTotal = 6.8,
            chargePrices = persistentListOf(
                ChargePriceItem(title = "Arbeitspreis", chargedPriceInEuros = "0,68 €/kWh"),
                ChargePriceItem(title = "Blockiergebühr ab 09:12", chargedPriceInEuros = "4,29 €"),
            ),
            onLocationClick = null,
        )
    }
}
