/*
 * Renders a charging card's history as a pull-to-refresh list grouped by month.
 * ChargingHistoryScreen holds no state of its own: the caller passes the months, the refresh and
 * error flags, and the callbacks. Below the card number, the refresh box shows one of four things:
 * an error column with a retry action, nothing while the months are null, a splash card when the
 * list is empty, or, for each month, a sticky header followed by one card of ChargeRow entries.
 * ChargeRow only lays out strings that are already formatted and forwards its click, and a preview
 * feeds the screen sample months.
 */
package at.melvinix.ui.chargingHistory

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.data.network.esb.model.HistoryEventFromNetwork
import at.melvinix.ui.components.box.AppPullToRefreshBox
import at.melvinix.ui.components.card.AppCard
import at.melvinix.ui.components.column.ErrorColumn
import at.melvinix.ui.components.icon.AppIcon
import at.melvinix.ui.components.row.IconTextRow
import at.melvinix.ui.components.text.AppLabel
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.components.text.AppTitle
import at.melvinix.ui.theme.AppTheme
import at.melvinix.util.CurrencyUtils
import at.melvinix.util.FormatUtils

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import org.threeten.bp.YearMonth

/**
 * The branches are chosen in a fixed order. If isError is true, the error column is shown even
 * when months are present. A null chargingHistoryMonths renders an empty box, while an empty list
 * renders the splash card. The same onPullToRefresh callback serves both the pull gesture and the
 * error retry.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ChargingHistoryScreen(
    cardNumberText: String,
    chargingHistoryMonths: ImmutableList<Month>?,
    onChargeItemClick: (item: ChargingHistoryItemFromNetwork) -> Unit,
    isRefreshing: Boolean,
    isError: Boolean,
    pullToRefreshState: PullToRefreshState,
    onPullToRefresh: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // card number itself
        AppText(
            text = cardNumberText,
            modifier = Modifier.padding(vertical = 8.dp),
            color = colorResource(R.color.gray),
        )
        // The pull indicator follows isRefreshing only, so the caller must reset it to false after
        // onPullToRefresh finishes, or the indicator keeps showing. The content below is rebuilt
        // from the current flags on every recomposition.
        AppPullToRefreshBox(
            pullToRefreshState = pullToRefreshState,
            isRefreshing = isRefreshing,
            onRefresh = onPullToRefresh,
            content = {
                if (isError) {
                    // Retry reuses the pull-to-refresh callback, so recovering from an error
                    // follows the same loading path as a manual pull.
                    ErrorColumn(onRetry = onPullToRefresh)
                } else chargingHistoryMonths?.let { months ->
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // An empty list is a loaded but empty history, so a single item with the
                        // explanatory splash card replaces the month sections. A null list never
                        // reaches this point.
                        if (months.isEmpty()) {
                            item(content = {
                                ChargingHistorySplashView()
                            })
                        } else {
                            // Each month adds exactly two lazy entries: a sticky header and one
                            // item that contains all of that month's charges. The lazy list
                            // therefore composes a whole month at once rather than one charge at a
                            // time.
                            months.forEach { month ->
                                //sticky header
                                stickyHeader {
                                    // The opaque background matters because a pinned sticky header
                                    // is drawn over the items scrolling beneath it; without a
                                    // background, the rows would show through the month title.
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(AppTheme.colors.background)
                                            .padding(horizontal = 16.dp)
                                            .padding(bottom = 8.dp),
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // month name
                                        AppTitle(
                                            text = month.title,
                                            modifier = Modifier.weight(1f),
                                            style = AppTheme.typography.title12,
                                            color = AppTheme.colors.label,
                                        )
                                        // monthly sum
                                        month.sum?.takeIf { it > 0.0 }?.let {
                                            // The sum is shown only when it is non-null and
                                            // strictly greater than zero. For example, a sum of
                                            // 0.0 or null hides the amount, and the weighted title
                                            // then takes the full row width.
                                            AppTitle(
                                                text = CurrencyUtils.formatCurrency(it),
                                                style = AppTheme.typography.title12,
                                                color = AppTheme.colors.label,
                                            )
                                        }
                                    }
                                }
                                // This single item holds the whole month's card plus a 16dp
                                // spacer, which keeps consecutive month sections apart below their
                                // headers.
                                item(
                                    content = {
                                        AppCard(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .padding(horizontal = 16.dp)
                                        ) {
                                            // The index is used only to decide whether a divider
                                            // follows the row, so the order of the charges list
                                            // directly sets which row is last.
                                            month.charges.forEachIndexed { index, item ->
                                                val dateTime = FormatUtils.formatHistoryStartDate(item.historyEvent.startTime)
                                                // Both null and blank names fall back to the
                                                // unknown-station string. For example, a name of "
                                                // " is treated as missing.
                                                val name = item.name?.takeIf { it.isNotBlank() }
                                                    ?: stringResource(R.string.unknown_station)
                                                // The raw volume is converted to a Double before
                                                // dividing, so fractions survive. For example, 23450
                                                // becomes 23.45 here, whereas integer division would
                                                // give 23 and drop the 450 Wh.
                                                val volumeInKwh = FormatUtils.formatChargingVolume(item.historyEvent.volume.toDouble() / 1000)
                                                // The raw duration is passed through unchanged. The
                                                // preview data annotates it as seconds, for example
                                                // 4980.
                                                val duration = FormatUtils.formatChargingTime(item.historyEvent.duration)
                                                // A price that is null, zero or negative becomes a
                                                // null string, and a null price makes ChargeRow omit
                                                // both the price text and its trailing spacer.
                                                val price = item.totalPriceWithTaxesInEuros?.takeIf { it > 0.0 }?.let {
                                                    CurrencyUtils.formatCurrency(it)
                                                }

                                                // Each row's lambda captures its own item, so the
                                                // click reports the exact network object behind that
                                                // row, not just the row's index or display strings.
                                                ChargeRow(
                                                    dateTime = dateTime,
                                                    name = name,
                                                    volume = volumeInKwh,
                                                    duration = duration,
                                                    price = price,
                                                    onClick = { onChargeItemClick(item) }
                                                )
                                                // Dividers go only between rows. With one charge
                                                // there is none; with two charges, lastIndex is 1,
                                                // so only index 0 gets a divider.
                                                if (index < month.charges.lastIndex) {
                                                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
                                                }
                                            }
                                        }
                                        Spacer(Modifier.height(16.dp))
                                    },
                                )
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * This card is shown as the sole list item when the loaded history has no months. It is a static
 * explanatory text with no actions.
 */
@Composable
fun ChargingHistorySplashView() {
    AppCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(stringResource(R.string.charging_history_look_back_description))
    }
}

/**
 * Every argument is already formatted text, so this row does no conversions. A null price removes
 * the price column, and the caller's modifier is chained after the clickable, so it applies inside
 * the clickable area.
 */
@Composable
fun ChargeRow(
    dateTime: String,
    name: String,
    volume: String,
    duration: String,
    price: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clickable is set on the outer row, so the whole width responds to a tap, including the
    // price and the chevron.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes this column take all the width left after the price and chevron,
        // pushing them to the end edge. The start padding is applied here rather than on the row,
        // so the clickable area still reaches the left edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 12.dp)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // time stamp
            AppLabel(
                text = dateTime,
                style = AppTheme.typography.reg11,
            )

            // name
            AppTitle(
                text = name,
                modifier = Modifier.padding(vertical = 6.dp),
                style = AppTheme.typography.title14,
                color = AppTheme.colors.primary,
            )

            // volume and duration in one row
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // volume
                IconTextRow(
                    icon = ImageVector.vectorResource(R.drawable.outline_offline_bolt_24),
                    color = AppTheme.colors.secondary,
                    iconSize = 20.dp,
                    text = volume,
                    textStyle = AppTheme.typography.reg12,
                    textColor = AppTheme.colors.label,
                )
                // This spacer keeps the volume and duration groups apart. The spacing argument
                // passed to the duration's IconTextRow only affects the gap inside that group.
                Spacer(modifier = Modifier.width(8.dp))
                // duration
                IconTextRow(
                    icon = Icons.Default.AccessTime,
                    color = AppTheme.colors.secondary,
                    iconSize = 20.dp,
                    text = duration,
                    textStyle = AppTheme.typography.reg12,
                    textColor = AppTheme.colors.label,
                    spacing = 4.dp,
                )
            }
        }
        // This gap is always present, so the chevron never touches the text column even when there
        // is no price.
        Spacer(modifier = Modifier.width(4.dp))
        // price
        price?.let {
            AppTitle(
                text = it,
                modifier = Modifier.padding(vertical = 16.dp),
                style = AppTheme.typography.title18,
                color = AppTheme.colors.primary,
            )
            // This spacer sits inside the let block, so it disappears together with the price. A
            // priceless row then keeps only the 4dp gap before the chevron.
            Spacer(modifier = Modifier.width(4.dp))
        }
        //> icon
        AppIcon(
            id = R.drawable.ic_chevron_right,
            modifier = Modifier.padding(end = 8.dp),
            tint = AppTheme.colors.label,
        )
    }
}

/**
 * The preview uses three months; the first has two charges, so the divider between rows is
 * visible. Its charges set totalPriceWithoutTaxes rather than the field the screen reads for the
 * price.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Preview(showBackground = true)
@Composable
private fun ChargingHistoryScreenPreview() {
    // The screen reads its colors and typography through AppTheme, so the preview wraps it in the
    // theme to render them the way the app does.
    AppTheme {
        // Both flags are false and the list is non-empty, so the preview shows the month sections.
        // The callbacks are no-ops because taps and pulls have nothing to do here.
        ChargingHistoryScreen(
            cardNumberText = "AT111111111/2",
            chargingHistoryMonths = persistentListOf(
                Month(
                    month = YearMonth.of(2025, 10),
                    charges = listOf(
                        ChargingHistoryItemFromNetwork(
                            totalPriceWithoutTaxes = 3343.0,
                            historyEvent = HistoryEventFromNetwork(
                                startTime = "2025-10-09T17:20:54+0000",
                                duration = 4980, // s
                                volume = 23450, // Wh
                                attributes = listOf()
                            ),
                            rateResults = listOf(),
                        ).apply { name = "Charging (without name)" },
                        ChargingHistoryItemFromNetwork(
                            totalPriceWithoutTaxes = 442.0,
                            historyEvent = HistoryEventFromNetwork(
                                startTime = "2025-07-15T17:20:54+0000",
                                duration = 60, // s
                                volume = 4350, // Wh
                                attributes = listOf()
                            ),
                            rateResults = listOf(),
                        ).apply { name = "Parkplatz, Beispielweg 1, 1000 Musterstadt" },
                    ),
                ),
                Month(
                    month = YearMonth.of(2025, 6),
                    charges = listOf(
                        ChargingHistoryItemFromNetwork(
                            totalPriceWithoutTaxes = 2500.0,
                            historyEvent = HistoryEventFromNetwork(
                                startTime = "2025-06-09T17:20:54+0000",
                                duration = 60, // s
                                volume = 1250, // Wh
                                attributes = listOf()
                            ),
                            rateResults = listOf(),
                        ).apply { name = "Gasthaus Beispielweg 1" },
                    ),
                ),
                Month(
                    month = YearMonth.of(2025, 5),
                    charges = listOf(
                        ChargingHistoryItemFromNetwork(
                            totalPriceWithoutTaxes = 2500.0,
                            historyEvent = HistoryEventFromNetwork(
                                startTime = "2025-05-09T17:20:54+0000",
                                duration = 60, // s
                                volume = 1250, // Wh
                                attributes = listOf()
                            ),
                            rateResults = listOf(),
                        ).apply { name = "Gasthaus Beispielweg 1" },
                    ),
                )
            ),
            onChargeItemClick = {},
            isRefreshing = false,
            isError = false,
            pullToRefreshState = rememberPullToRefreshState(),
            onPullToRefresh = {}
        )
    }
}
