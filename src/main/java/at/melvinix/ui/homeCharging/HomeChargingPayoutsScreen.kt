/*
 * Shows a card number above a pull-to-refresh list of home-charging payout months, with an error
 * view that offers a retry and a splash card when there are no months. The screen splits the
 * months into ongoing ones, shown in a top card, and all other months, shown in a card under a
 * history header. Each card draws one clickable row per month, with dividers between rows. All
 * data and flags come in as parameters, and clicks, refreshes and retries go back through the
 * caller's callbacks. Two previews render the splash card and a two-month sample inside AppTheme.
 */
package at.melvinix.ui.homeCharging

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Euro
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.ui.components.box.AppPullToRefreshBox
import at.melvinix.ui.components.card.AppCard
import at.melvinix.ui.components.chip.StatusChip
import at.melvinix.ui.components.column.ErrorColumn
import at.melvinix.ui.components.column.IconTextColumn
import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.row.IconTextRow
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.components.text.AppTitle
import at.melvinix.ui.components.text.AppTitleHeader
import at.melvinix.ui.theme.AppTheme
import at.melvinix.usecases.HomeChargingPayoutMonth
import at.melvinix.usecases.HomeChargingPayoutState

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * The branches are checked in a fixed order: an error replaces all content, then an empty list
 * that is not loading shows the splash, then any non-null list is shown as cards. A null list
 * draws an empty LazyColumn. An empty list while loading also draws nothing, leaving only the
 * refresh indicator.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeChargingPayoutsScreen(
    cardNumberText: String,
    homeChargingPayoutMonths: ImmutableList<HomeChargingPayoutMonth>?,
    onMonthClick: (HomeChargingPayoutMonth) -> Unit,
    isLoading: Boolean,
    isError: Boolean,
    pullToRefreshState: PullToRefreshState,
    onPullToRefresh: () -> Unit,
) {
    // Centres the card number text horizontally. The refresh box below fills the rest of the
    // height.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AppText(
            text = cardNumberText,
            color = colorResource(R.color.gray),
            modifier = Modifier.padding(vertical = 8.dp),
        )
        // The spinner is driven by the caller's isLoading flag, so the caller must set it to true
        // after onPullToRefresh for the indicator to stay visible.
        AppPullToRefreshBox(
            pullToRefreshState = pullToRefreshState,
            isRefreshing = isLoading,
            onRefresh = onPullToRefresh,
        ) {
            if (isError) {
                // Retry reuses the refresh callback, so a retry and a pull both trigger the same
                // reload.
                ErrorColumn(onRetry = onPullToRefresh)
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The comparison with true is needed because the list is nullable: a null list
                    // gives null here, not true, and then also fails the next check.
                    if (!isLoading && homeChargingPayoutMonths?.isEmpty() == true) {
                        item { HomeChargingPayoutSplashView() }
                    } else if (homeChargingPayoutMonths != null) {
                        // partition keeps the source order in both lists. Every month whose
                        // payoutState is null or anything other than ONGOING goes to history. In
                        // the preview, January (ONGOING) lands in currentMonths and December
                        // (PAID_OUT) lands in historyMonths.
                        val (currentMonths, historyMonths) =
                            homeChargingPayoutMonths.partition { month ->
                                month.payoutState == HomeChargingPayoutState.ONGOING
                            }
                        if (currentMonths.isNotEmpty()) {
                            // The conversion runs outside the item lambda, so the item only
                            // captures the result, and it matches MonthsCard's ImmutableList
                            // parameter.
                            val currentMonthsImmutable = currentMonths.toImmutableList()
                            // The whole card is one lazy item, so all of its rows are composed
                            // together rather than one by one as they scroll into view.
                            item {
                                MonthsCard(
                                    months = currentMonthsImmutable,
                                    onMonthClick = onMonthClick,
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                        // The history header and its card appear only together, so an all-ongoing
                        // list shows no empty history section.
                        if (historyMonths.isNotEmpty()) {
                            val historyMonthsImmutable = historyMonths.toImmutableList()
                            item {
                                AppTitleHeader(
                                    text = stringResource(R.string.charging_at_home_payout_header_history),
                                    modifier = Modifier.padding(horizontal = 16.dp),
                                )
                                Spacer(modifier = Modifier.height(4.dp))
                                MonthsCard(
                                    months = historyMonthsImmutable,
                                    onMonthClick = onMonthClick,
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one padded card with an EV-station icon and the splash header text, filling the available
 * space.
 */
@Composable
fun HomeChargingPayoutSplashView() {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        AppCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
        ) {
            // Kotlin's uppercase() without arguments uses locale-invariant rules, not the device
            // locale.
            IconTextColumn(
                icon = R.drawable.outline_ev_station_24,
                text = stringResource(R.string.charging_at_home_payout_header_splash).uppercase(),
            )
        }
    }
}

/**
 * Draws the given months inside one card, in list order. The caller must pass a non-empty list, or
 * an empty card is drawn. The horizontal padding is applied after any modifier the caller
 * supplies.
 */
@Composable
fun MonthsCard(
    months: ImmutableList<HomeChargingPayoutMonth>,
    onMonthClick: (HomeChargingPayoutMonth) -> Unit,
    modifier: Modifier = Modifier,
) {
    AppCard(
        modifier = modifier.padding(horizontal = 16.dp),
    ) {
        // Each row's click lambda captures its own month, so onMonthClick receives the exact
        // element that was tapped.
        months.forEachIndexed { index, month ->
            MonthRow(
                month = month,
                onClick = { onMonthClick(month) },
            )
            // Dividers go only between rows. For three months, indices 0, 1 and 2 give dividers
            // after 0 and 1, which is two in total.
            if (index != months.lastIndex) {
                HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            }
        }
    }
}

/**
 * The whole row is clickable. A weighted column takes all the width left over by the trailing
 * chevron, so long titles never push the chevron off screen.
 */
@Composable
private fun MonthRow(
    month: HomeChargingPayoutMonth,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Keyed on month, so the flag is recomputed only when a different month value arrives. It
        // tests the raw consumedEnergy and unitPrice, while the line below draws the formatted
        // fields.
        val showLinewithPriceAndKwh by remember(month) {
            derivedStateOf { month.consumedEnergy != null || month.unitPrice != null }
        }

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp)
                .padding(start = 16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The weight pushes the payout amount to the far right of the top line.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    AppTitle(
                        text = month.monthTitle,
                        color = AppTheme.colors.primary,
                    )
                    // A chip is drawn only when the month has a payout state.
                    month.payoutState?.let { state ->
                        HomeChargingPayoutStateChip(
                            payoutState = state,
                            modifier = Modifier.padding(top = 4.dp),
                        )
                    }
                }
                // The formatted payout is aligned to the bottom of the top line, so it sits level
                // with the chip when one is shown rather than with the title.
                month.formattedPayout?.let { state ->
                    Column(
                        modifier = Modifier.align(Alignment.Bottom),
                    ) {
                        AppTitle(
                            text = state,
                            modifier = Modifier.padding(horizontal = 4.dp),
                            style = AppTheme.typography.title18,
                            color = AppTheme.colors.primary,
                        )
                    }
                }
            }
            // The second line, with energy and unit price, appears only when the flag computed
            // above is true.
            if (showLinewithPriceAndKwh) {
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The spacer belongs to the energy entry, so a row showing only a price has no
                    // leading gap.
                    month.formattedEnergy?.let {
                        IconTextRow(
                            icon = ImageVector.vectorResource(R.drawable.outline_offline_bolt_24),
                            color = AppTheme.colors.secondary,
                            iconSize = 20.dp,
                            text = it,
                            textStyle = AppTheme.typography.reg12,
                            textColor = AppTheme.colors.label,
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    month.formattedUnitPrice?.let {
                        // The formatted unit price is passed as a format argument to the
                        // charging_at_home_price string rather than shown bare.
                        IconTextRow(
                            icon = Icons.Default.Euro,
                            color = AppTheme.colors.secondary,
                            iconSize = 20.dp,
                            text = stringResource(R.string.charging_at_home_price, it),
                            textStyle = AppTheme.typography.reg12,
                            textColor = AppTheme.colors.label,
                            spacing = 4.dp,
                        )
                    }
                }
            }
        }
        // The trailing chevron sits outside the weighted column, so it keeps its size and position
        // for every row.
        AppIcon(
            id = R.drawable.ic_chevron_right,
            modifier = Modifier.padding(end = 8.dp),
            tint = AppTheme.colors.label,
        )
    }
}

/**
 * Both the label and the background colour come from the state value itself. The label is
 * uppercased before it reaches StatusChip.
 */
@Composable
private fun HomeChargingPayoutStateChip(
    payoutState: HomeChargingPayoutState,
    modifier: Modifier = Modifier,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        StatusChip(
            text = stringResource(payoutState.stringResId).uppercase(),
            backgroundColor = payoutState.color,
        )
    }
}

/**
 * Renders the empty-state splash on its own, inside the app theme.
 */
@Preview
@Composable
private fun HomeChargingPayoutSplashPreview() {
    AppTheme {
        HomeChargingPayoutSplashView()
    }
}

/**
 * The sample has one ONGOING month and one PAID_OUT month, so the preview shows the current card,
 * the history header and the history card together. The flags are set so that neither the error
 * view nor the splash appears.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = true)
@Composable
private fun HomeChargingPayoutsScreenPreview() {
    AppTheme {
        HomeChargingPayoutsScreen(
            cardNumberText = "1234 ****",
            homeChargingPayoutMonths = persistentListOf(
                HomeChargingPayoutMonth(
                    monthTitle = stringResource(R.string.month_title_format, "January", "2024"),
                    payoutState = HomeChargingPayoutState.ONGOING,
                    totalPayout = 10.0,
                    consumedEnergy = 5.5,
                    unitPrice = 1.0,
                    chargingSessions = persistentListOf(),
                ),
                HomeChargingPayoutMonth(
                    monthTitle = stringResource(R.string.month_title_format, "December", "2023"),
                    payoutState = HomeChargingPayoutState.PAID_OUT,
                    totalPayout = 15.0,
                    consumedEnergy = 7.3,
                    unitPrice = 0.5,
                    chargingSessions = persistentListOf(),
                )
            ),
            onMonthClick = { },
            isLoading = false,
            isError = false,
            pullToRefreshState = rememberPullToRefreshState(),
            onPullToRefresh = {},
        )
    }
}
