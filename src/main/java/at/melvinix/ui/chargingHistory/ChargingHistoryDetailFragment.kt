/*
 * Shows the details of one past charging session. onCreate reads the session from the fragment
 * arguments, keeps its charging location and builds the price rows once. Screen passes these
 * values to ChargingHistoryDetailScreen, and onResume sets the host activity's action bar title
 * from the session start time. Every value shown comes from the argument read in onCreate, so a
 * missing or wrongly typed argument leaves the screen empty.
 */
package at.melvinix.ui.chargingHistory

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import at.melvinix.DetailActivity
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.ui.BaseComposeFragment
import at.melvinix.util.CurrencyUtils
import at.melvinix.util.DateTimeUtil
import at.melvinix.util.FormatUtils
import kotlinx.collections.immutable.toImmutableList

class ChargingHistoryDetailFragment : BaseComposeFragment() {
    /**
     * Set only in onCreate. It is null when the argument is absent or not a
     * ChargingHistoryItemFromNetwork, and Screen then renders an empty column.
     */
    private var chargingHistory: ChargingHistoryItemFromNetwork? = null
    /**
     * Copied from chargingHistory so that the click condition in Screen and openDetailScreen read
     * the same location id.
     */
    private var chargingLocation: DisplayLocationWithEvses? = null
    /**
     * Empty until onCreate fills it, so the rows are built once instead of on every recomposition.
     */
    private var chargePrices: List<ChargePriceItem> = listOf()

    @Composable
    override fun Screen() {
        Scaffold {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                chargingHistory?.let { historyItem ->
                    ChargingHistoryDetailScreen(
                        locationName = historyItem.name?.takeIf { it.isNotBlank() }
                            ?: stringResource(R.string.unknown_station),
                        locationAddress = historyItem.chargingLocation?.getFullAddress(),
                        evseId = historyItem.evseId,
                        plugIconRes = historyItem.evse?.connectorType?.drawable,
                        evseInfo = historyItem.evse?.let {
                            // Joins the plug type label, connector type and formatted power with "
                            // · ". The whole value is null when the item has no evse.
                            stringResource(it.connectorType.plugType) + " · " +
                                    it.connector.typeString + " · " +
                                    FormatUtils.formatConnectorPower(it.connector.powerKw)
                        },
                        startTime = FormatUtils.formatHistoryStartDate(
                            historyItem.historyEvent.startTime,
                            "EEEE, dd.MM.yyyy, HH:mm"
                        ),
                        volume = FormatUtils.formatChargingVolume(
                            historyItem.historyEvent.volume.toDouble()
                                .div(1000)
                        ),
                        duration = FormatUtils.formatChargingTime(
                            historyItem.historyEvent.duration
                        ),
                        priceSubtotal = historyItem.subtotalPriceInEuros,
                        priceTotal = historyItem.totalPriceWithTaxesInEuros,
                        chargePrices = chargePrices.toImmutableList(),
                        onLocationClick = if (historyItem.canNavigateToDetails() && chargingLocation?.id != null) {
                            { openDetailScreen() }
                        } else null
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and later use the typed getParcelable. Older versions use the untyped call with a
        // safe cast, so a value of another type becomes null. requireArguments throws if the
        // fragment has no arguments bundle.
        chargingHistory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            requireArguments().getParcelable(
                ARGS_KEY_CHARGING_HISTORY,
                ChargingHistoryItemFromNetwork::class.java
            )
        else
            requireArguments().getParcelable<Parcelable>(ARGS_KEY_CHARGING_HISTORY) as? ChargingHistoryItemFromNetwork

        chargingLocation = chargingHistory?.chargingLocation

        // This must run after chargingHistory is assigned. getPrices calls getString, which works
        // here because the fragment is attached to its context by onCreate.
        chargePrices = getPrices(chargingHistory)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity?)?.let {
            it.hideToolbarLogo()

            it.supportActionBar?.let { ab ->
                ab.setHomeAsUpIndicator(R.drawable.back_normal)
                ab.title = getString(
                    R.string.history_detail_title,
                    DateTimeUtil.getHistoryStartDate(chargingHistory?.historyEvent?.startTime)
                )
                // Hides the logo and shows the title and the up arrow set above.
                ab.setDisplayUseLogoEnabled(false)
                ab.setDisplayShowTitleEnabled(true)
                ab.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    private fun openDetailScreen() {
        // The id is non-null here because this is only reached through onLocationClick, which
        // checks it.
        requireContext().startActivity(DetailActivity.newIntent(requireContext(), chargingLocation?.id))
    }

    // Builds one display row per charge type from the first matching rate result.
    private fun getPrices(chargingHistory: ChargingHistoryItemFromNetwork?): List<ChargePriceItem> {
        // No session means no price rows.
        if (chargingHistory == null)
            return listOf()

        val prices = mutableListOf<ChargePriceItem>()

        // Each charge type takes only the first rate whose code contains the substring and whose
        // price is nonzero. Rows are added in a fixed order: energy, duration, blocking fee, start
        // fee and then discount.
        var energyUsagePrice = chargingHistory.rateResults.firstOrNull {
            it.chargeCode.contains("EnergyConsumption") && it.chargedPrice != 0 }

        if (energyUsagePrice != null) prices.add(
            ChargePriceItem(
                getString(R.string.history_detail_price_energy),
                chargedPriceInEuros = energyUsagePrice.chargedPrice.toFormattedChargedPriceString()
            )
        )

        var duationPrice = chargingHistory.rateResults.firstOrNull {
            // "ConnectionDurationIntervals…" codes do not contain "ConnectDuration", so blocking
            // fees are never counted as duration here.
            it.chargeCode.contains("ConnectDuration") && it.chargedPrice != 0 }

        if (duationPrice != null) prices.add(
            ChargePriceItem(
                getString(R.string.history_detail_price_minutes),
                chargedPriceInEuros = duationPrice.chargedPrice.toFormattedChargedPriceString()
            )
        )

        // Accepts both the dotted and the undotted spelling of the blocking-fee code.
        var blockingFeePrice = chargingHistory.rateResults.firstOrNull {
            (it.chargeCode.contains("ConnectionDurationIntervals.BlockingFee") || it.chargeCode.contains(
                "ConnectionDurationIntervalsBlockingFee"
            )) && it.chargedPrice != 0
        }

        if (blockingFeePrice != null) prices.add(
            ChargePriceItem(
                getString(R.string.history_detail_fee_blocking),
                chargedPriceInEuros = blockingFeePrice.chargedPrice.toFormattedChargedPriceString()
            )
        )

        var chargeEventPrice = chargingHistory.rateResults.firstOrNull {
            it.chargeCode.contains("ChargeEvent") && it.chargedPrice != 0
        }

        if (chargeEventPrice != null) prices.add(
            ChargePriceItem(
                getString(R.string.history_detail_fee_start),
                chargedPriceInEuros = chargeEventPrice.chargedPrice.toFormattedChargedPriceString()
            )
        )

        var maxSessionPrice = chargingHistory.rateResults.firstOrNull {
            it.chargeCode.contains("MaxSessionPrice") && it.chargedPrice != 0
        }

        // The discount row shows chargedPrice as given, with whatever sign it has.
        if (maxSessionPrice != null) prices.add(
            ChargePriceItem(
                getString(R.string.history_detail_discount),
                chargedPriceInEuros = maxSessionPrice.chargedPrice.toFormattedChargedPriceString()
            )
        )

        return prices;
    }

    private fun Int.toFormattedChargedPriceString(): String {
        // Treats the integer as hundredths of the currency unit, so 1250 is passed to
        // formatCurrency as 12.5.
        return CurrencyUtils.formatCurrency(this.toDouble().div(100))
    }

    companion object {
        /**
         * Callers must store the session parcelable under this key. Both branches of onCreate read
         * it from here.
         */
        const val ARGS_KEY_CHARGING_HISTORY = "chargingHistory"
    }
}
