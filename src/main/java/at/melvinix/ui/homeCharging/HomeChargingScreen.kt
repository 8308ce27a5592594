/*
 * Renders the home-charging price screen from an optional current price, an optional future price
 * and a list of earlier prices, reporting taps back through three callbacks. When neither price is
 * set, only a splash card is shown. Otherwise, a current-price card appears if that price exists,
 * and a future-price section always follows, holding either a price card or an add-price prompt.
 * The history section comes last and depends only on whether the earlier-price list is empty, so
 * it can also appear under the splash. Prices are formatted from cents with CurrencyUtils, and
 * start and end dates with LocalDateUtils.
 */
package at.melvinix.ui.homeCharging

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import at.melvinix.R
import at.melvinix.ui.components.button.AppButton
import at.melvinix.ui.components.card.AppCard
import at.melvinix.ui.components.text.AppText
import at.melvinix.ui.components.text.AppTitleHeader
import at.melvinix.ui.homeCharging.view.HomeChargingHistoryRow
import at.melvinix.ui.homeCharging.view.HomeChargingPriceCard
import at.melvinix.ui.theme.AppTheme
import at.melvinix.usecases.HomeChargingPriceItem
import at.melvinix.util.CurrencyUtils
import at.melvinix.util.LocalDateUtils

import com.jakewharton.threetenabp.AndroidThreeTen

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import org.threeten.bp.LocalDate

/**
 * Stateless apart from the remembered date, so the caller owns all data. `onAddPriceClick` serves
 * both the splash button and the empty future-price button.
 */
@Composable
fun HomeChargingScreen(
    currentPrice: HomeChargingPriceItem?,
    futurePrice: HomeChargingPriceItem?,
    previousPrices: ImmutableList<HomeChargingPriceItem>,
    onAddPriceClick: () -> Unit,
    onEditCurrentPriceClick: () -> Unit,
    onEditFuturePriceClick: () -> Unit,
) {
    // Both prices must be null for the splash. A lone future price still takes the else branch,
    // which shows the future section without a current card.
    if (currentPrice == null && futurePrice == null) {
        HomeChargingSplashView(onAddPriceClick = onAddPriceClick)
    } else {
        // Only the current card depends on this check. The future-price header below it is drawn
        // in every non-splash case.
        if (currentPrice != null) {
            var today by remember { mutableStateOf(LocalDate.now()) }
            // This compares the year and month of today with those of the start date. today is
            // captured on first composition of this branch, and the derived state is recreated
            // whenever currentPrice changes.
            val isCurrentMonth by remember(currentPrice) { derivedStateOf { today.year == currentPrice.startDate.year && today.month == currentPrice.startDate.month }}

            Spacer(Modifier.height(16.dp))
            AppTitleHeader(
                stringResource(R.string.charging_at_home_header_current_price),
                Modifier.padding(horizontal = 16.dp),
            )
            Spacer(Modifier.height(8.dp))

            // The third argument is true only when the start date falls in the same year and month
            // as `today`. For a start date one month back, the months differ, so false is passed.
            HomeChargingPriceCard(
                stringResource(
                    R.string.charging_at_home_price,
                    CurrencyUtils.formatCentsWithMaxDecimalPlaces(currentPrice.priceInCents),
                ),
                stringResource(
                    R.string.charging_at_home_footer_valid_since,
                    LocalDateUtils.formatLocalDateShort(currentPrice.startDate),
                ),
                isCurrentMonth,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = onEditCurrentPriceClick,
            )
        }

        Spacer(Modifier.height(16.dp))
        AppTitleHeader(
            stringResource(R.string.charging_at_home_header_future_price),
            Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(8.dp))

        // Unlike the current card, the future card always receives a literal true for the same
        // flag.
        if (futurePrice != null) {
            HomeChargingPriceCard(
                stringResource(
                    R.string.charging_at_home_price,
                    CurrencyUtils.formatCentsWithMaxDecimalPlaces(futurePrice.priceInCents)
                ),
                stringResource(
                    R.string.charging_at_home_footer_valid_starting,
                    LocalDateUtils.formatLocalDateShort(futurePrice.startDate),
                ),
                true,
                modifier = Modifier.padding(horizontal = 16.dp),
                onClick = onEditFuturePriceClick,
            )
        } else {
            // Placeholder shown when a current price exists but no future one. Its button reuses
            // the add-price callback.
            AppCard(Modifier.padding(horizontal = 16.dp)) {
                Column(Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                ) {
                    AppText(stringResource(R.string.charging_at_home_no_future_price))
                    Spacer(Modifier.height(16.dp))
                    AppButton(
                        onAddPriceClick,
                        stringResource(R.string.charging_at_home_btn_add_price),
                        Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }

    // Sits outside the if/else above, so an empty list hides the whole history block, header
    // included, in every state.
    if (previousPrices.isNotEmpty()) {
        Spacer(Modifier.height(16.dp))
        AppTitleHeader(
            stringResource(R.string.charging_at_home_header_history),
            Modifier.padding(horizontal = 16.dp),
        )
        Spacer(Modifier.height(8.dp))
        AppCard(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            // `endDate` may be null, and then the row receives null instead of a formatted end
            // date. Each row gets the same price format as the cards above.
            previousPrices.forEachIndexed { index, tupel ->
                HomeChargingHistoryRow(
                    LocalDateUtils.formatLocalDateShort(tupel.startDate),
                    tupel.endDate?.let { LocalDateUtils.formatLocalDateShort(it) },
                    stringResource(R.string.charging_at_home_price, CurrencyUtils.formatCentsWithMaxDecimalPlaces(tupel.priceInCents)),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                )
                // Dividers go only between rows. With three items, they follow indices 0 and 1,
                // and none follows the last row.
                if (index != previousPrices.lastIndex) {
                    HorizontalDivider(Modifier.padding(horizontal = 16.dp))
                }
            }
        }
    }

}

/**
 * Empty-state card, built from an illustration, an explanatory text and an add-price button.
 */
@Composable
private fun HomeChargingSplashView(
    onAddPriceClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        AppCard(Modifier.padding(horizontal = 16.dp).padding(top = 16.dp)) {
            Column(
                Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null content description marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painterResource(R.drawable.ic_home_charging),
                    null,
                    Modifier.size(120.dp),
                )
                Spacer(Modifier.height(16.dp))
                AppText(stringResource(R.string.charging_at_home_info))
                Spacer(Modifier.height(16.dp))
                AppButton(
                    onAddPriceClick,
                    stringResource(R.string.charging_at_home_btn_add_price),
                    Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Preview
@Composable
private fun HomeChargingSplashPreview() {
    AppTheme {
        // Both prices are null, which exercises the splash branch with no history.
        HomeChargingScreen(null, null, persistentListOf(), {}, {}, {})
    }
}

@Preview
@Composable
private fun HomeChargingScreenPreview() {
    // ThreeTenABP needs its time-zone data initialised before `LocalDate.now()` runs in the
    // preview, and the preview has no application to do this.
    AndroidThreeTen.init(LocalContext.current)
    AppTheme {
        // Pairs a current price starting today with a history entry starting one month earlier. No
        // future price is given, so the add-price placeholder shows.
        HomeChargingScreen(
            HomeChargingPriceItem(1, 12234.toBigDecimal(), LocalDate.now(), null),
            null,
            persistentListOf(
                HomeChargingPriceItem(2, 12111.toBigDecimal(), LocalDate.now().minusMonths(1), null),
            ),
            {}, {}, {})
    }
}
