/*
 * Renders a scrollable detail screen for one month of home-charging payouts: a summary card with
 * location, energy, unit price, status and payout amount, then a history header and either a card
 * listing the month's charging sessions or a short message. HomeChargingPayoutsDetailScreen reads
 * the HomeChargingPayoutMonth, swaps null name, energy and price for fallback or empty strings,
 * and hands plain values to PayoutInfoCard. Each session's date and energy go to PayoutRow.
 * Address, payout state and payout amount stay nullable, and the card decides what to show for
 * them.
 */
package at.melvinix.ui.homeCharging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EuroSymbol
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.outlined.Sell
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
import at.melvinix.ui.components.chip.StatusChip
import at.melvinix.ui.components.row.TextRow
import at.melvinix.ui.components.row.TitleTextRow
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.components.text.AppTitleHeader
import at.melvinix.ui.theme.AppTheme
import at.melvinix.usecases.HomeChargingPayoutChargingSession
import at.melvinix.usecases.HomeChargingPayoutMonth
import at.melvinix.usecases.HomeChargingPayoutState

import kotlinx.collections.immutable.toImmutableList

@Composable
fun HomeChargingPayoutsDetailScreen(payoutMonth: HomeChargingPayoutMonth) {
    // The whole column scrolls vertically, so a month with many sessions stays reachable below the
    // summary card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A missing location name shows the unknown_station text. Missing energy or unit price
        // become empty strings, so their labels and icons still appear with blank values.
        PayoutInfoCard(
            locationName = payoutMonth.locationName ?: stringResource(R.string.unknown_station),
            locationAddress = payoutMonth.locationAddress,
            energy = payoutMonth.formattedEnergy ?: "",
            price = payoutMonth.formattedUnitPrice?.let {
                // The formatted unit price is passed as a format argument into
                // charging_at_home_price. When it is null, the whole price text is empty and not a
                // template with a missing value.
                stringResource(R.string.charging_at_home_price, it)} ?: "",
            payoutState =  payoutMonth.payoutState,
            payoutAmount = payoutMonth.formattedPayout
        )

        // The history header is shown whether or not there are sessions.
        AppTitleHeader(
            text = stringResource(R.string.charging_at_home_payout_header_history),
            modifier = Modifier.padding(horizontal = 16.dp)
        )


        // With no sessions, a message row replaces the card, so an empty card is never drawn.
        if (payoutMonth.chargingSessions.isNotEmpty()) {
            Spacer(Modifier.height(4.dp))
            AppCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 16.dp)
            ) {
                payoutMonth.chargingSessions.forEachIndexed { index, session ->
                    PayoutRow(
                        date = session.date,
                        energy = session.consumedEnergy,
                        modifier = Modifier.padding(16.dp, 12.dp)
                    )
                    // Dividers go only between rows. With three sessions, indices 0 and 1 get one
                    // each, so two are drawn and none follows the last row.
                    if (index != payoutMonth.chargingSessions.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.padding(16.dp, 0.dp)
                        )
                    }
                }
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Shown only when chargingSessions is empty.
                AppText(text = stringResource(R.string.charging_at_home_payout_details_no_details,))
            }
        }
    }
}

@Composable
private fun PayoutInfoCard(locationName:String, locationAddress: String?, energy: String, price: String, payoutState: HomeChargingPayoutState?, payoutAmount: String?) {
    AppCard(
        modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TitleTextRow(
                title = locationName,
                subtitle = locationAddress,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 12.dp),
                icon = Icons.Default.LocationOn
            )
            // A null payoutAmount collapses the card to the location row alone, even when energy,
            // price or state have values.
            if (payoutAmount != null) {
                HorizontalDivider(
                    modifier = Modifier.padding(16.dp, 0.dp),
                )
                Row(
                    modifier = Modifier.padding(16.dp, 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Energy gets half of the width offered to it in this Row. Price then asks for
                    // the full width the Row still has left, so the two share the line.
                    TextRow(
                        modifier = Modifier.fillMaxWidth(0.5f),
                        text = energy,
                        label = stringResource(R.string.charging_at_home_payout_details_energy),
                        icon = ImageVector.vectorResource(R.drawable.outline_offline_bolt_24),
                        color = AppTheme.colors.secondary
                    )
                    TextRow(
                        modifier = Modifier.fillMaxWidth(1f),
                        text = price,
                        label = stringResource(R.string.charging_at_home_payout_details_price),
                        icon = Icons.Default.EuroSymbol,
                        color = AppTheme.colors.secondary
                    )
                }

                HorizontalDivider(
                    modifier = Modifier.padding(16.dp, 0.dp),
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp, 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With a null state, the payout TextRow's weight of 1 is the only weight and
                    // takes the whole line. Otherwise status and payout split it equally.
                    if (payoutState != null) {
                        TextRow(
                            modifier = Modifier.weight(1f),
                            textRow = {
                                val stringRes = stringResource(payoutState.stringResId)
                                StatusChip(
                                    text = stringRes.uppercase(),
                                    backgroundColor = payoutState.color
                                )
                            },
                            label = stringResource(R.string.charging_at_home_payout_details_status),
                            icon = Icons.Outlined.Sell,
                            color = AppTheme.colors.secondary,
                        )
                    }
                    TextRow(
                        modifier = Modifier.weight(1f),
                        text = payoutAmount,
                        label = stringResource(R.string.charging_at_home_payout_details_payout),
                        icon = ImageVector.vectorResource(R.drawable.ic_menu_home_charging_payouts),
                        color = AppTheme.colors.secondary,
                    )
                }

            }

        }
    }
}

@Composable
private fun PayoutRow(
    date: String,
    energy: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Weighting the date pushes the energy value to the row's end edge.
        AppText(text = date, modifier = Modifier.weight(1f))
        AppText(text = energy)
    }
}

// -----------------------------
//   PREVIEWS
// -----------------------------

@Preview(showBackground = true)
@Composable
private fun HomeChargingPayoutsDetailScreenPreview() {
    // One sample session is reused three times, so the preview shows the two dividers between
    // rows.
    val chargingSession = HomeChargingPayoutChargingSession(
        "01.01.2025 12:00",
        "10 kWh",
        "1h 30min",
        ""
    )
    AppTheme {
        // The sample month has FAILED state to preview the status chip, and three sessions to
        // preview the list.
        HomeChargingPayoutsDetailScreen(
            payoutMonth = HomeChargingPayoutMonth(
                monthTitle = "Jänner 2025",
                consumedEnergy = 40.00,
                unitPrice = 0.10,
                totalPayout = 4.00,
                payoutState = HomeChargingPayoutState.FAILED,
                chargingSessions = listOf(
                    chargingSession,
                    chargingSession,
                    chargingSession
                ).toImmutableList(),
            ).apply { locationName = "Private location"
                // locationName and locationAddress are assigned inside apply after construction,
                // not passed to the constructor.
                locationAddress = "Straße 1, 1010 Wien"}
        )
    }
}
