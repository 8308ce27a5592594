/*
 * Shows one charging session in detail. onCreate reads a parcelable from the arguments and turns
 * it into an ordered list of title and value rows, and onViewCreated hands that list to
 * ChargeDetailListAdapter for the list view. The header shows the station name. If the session has
 * a location, tapping the header opens DetailActivity for that location's id. onResume sets the
 * host toolbar title from the session start date. The rows are built once per fragment instance
 * and reused each time the view is created again.
 */
package at.melvinix.fragment

import android.os.Build
import android.os.Bundle
import android.view.View

import at.melvinix.DetailActivity
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.databinding.FragmentChargingHistoryDetailBinding
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.util.DateTimeUtil
import at.melvinix.util.viewBindingWithOnDestroy

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChargingHistoryDetailFragment :
    Hilt_ChargingHistoryDetailFragment(R.layout.fragment_charging_history_detail) {

    /**
     * This is null when the argument is missing or has another type, and later steps then show no
     * rows and the unknown-station header.
     */
    private var chargingHistory: ChargingHistoryItemFromNetwork? = null
    private var chargingLocation: DisplayLocationWithEvses? = null

    /**
     * This list is built in onCreate and kept when the view is recreated, so it is ready before
     * onViewCreated reads it.
     */
    private lateinit var chargeDetailItems: List<ChargeDetailItem>
    private lateinit var chargeDetailListAdapter: ChargeDetailListAdapter

    private val binding by viewBindingWithOnDestroy(
        FragmentChargingHistoryDetailBinding::bind
    ) { binding ->
        binding.lvChargeDetails.adapter = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This throws if the fragment was created without an arguments bundle, so callers must
        // supply one that holds ARGS_KEY_CHARGING_HISTORY.
        val args = requireArguments()

        // The typed getParcelable overload exists from API 33 on. Older releases need the
        // deprecated untyped call plus a safe cast, which gives null for a mismatched type.
        chargingHistory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(
                ARGS_KEY_CHARGING_HISTORY,
                ChargingHistoryItemFromNetwork::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            (args.getParcelable(ARGS_KEY_CHARGING_HISTORY) as? ChargingHistoryItemFromNetwork)
        }
        chargingLocation = chargingHistory?.chargingLocation
        // Building the rows calls getString, so it runs here, once the fragment is attached.
        chargeDetailItems = readAllChargeDetailItems(chargingHistory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        // Each new view gets a new adapter over the same item list.
        chargeDetailListAdapter = ChargeDetailListAdapter(context, chargeDetailItems)
        binding.lvChargeDetails.adapter = chargeDetailListAdapter

        // Defaults are set first, so a session with no name or location still shows a header, and
        // the next steps only override them.
        binding.tvStationName.text = getText(R.string.unknown_station)
        binding.ivArrowRight.visibility = View.GONE

        chargingHistory?.name?.let { stationName ->
            binding.tvStationName.text = stationName
        }
        if (chargingLocation != null) {
            binding.ivArrowRight.visibility = View.VISIBLE
            // chargingLocation is a var, so the safe call is still needed inside the null check.
            binding.llStationName.setOnClickListener {
                requireContext().startActivity(
                    DetailActivity.newIntent(requireContext(), chargingLocation?.id)
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as MainActivity?)?.let {
            it.hideToolbarLogo()

            it.supportActionBar?.apply {
                setHomeAsUpIndicator(R.drawable.back_normal)
                // A null session gives a null start time, which is still passed to
                // getHistoryStartDate.
                val startTime = chargingHistory?.historyEvent?.startTime
                title = getString(
                    R.string.history_detail_title,
                    DateTimeUtil.getHistoryStartDate(startTime)
                )

                setDisplayUseLogoEnabled(false)
                setDisplayShowTitleEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Rows are added in display order: start time, duration, optional power, energy, then any
     * non-zero price parts and the positive totals. A null session gives an empty list.
     */
    private fun readAllChargeDetailItems(
        chargingHistory: ChargingHistoryItemFromNetwork?
    ): List<ChargeDetailItem> {
        val chargeDetailItems = mutableListOf<ChargeDetailItem>()

        chargingHistory?.let { history ->
            chargeDetailItems.add(
                ChargeDetailItem(
                    title = getString(R.string.start_time),
                    value = DateTimeUtil.getHistoryStartDate(history.historyEvent.startTime)
                )
            )
            chargeDetailItems.add(
                ChargeDetailItem(
                    title = getString(R.string.charging_duration),
                    value = DateTimeUtil.getFormattedChargingTime(
                        history.historyEvent.duration.toLong()
                    )
                )
            )
            // The power row appears only when the session names an EVSE.
            history.evse?.let {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_power),
                        value = it.displayNameLong(
                            requireContext(),
                            it.connector.powerKw
                        )
                    )
                )
            }
            // Convert Wh to kWh
            val energyInKWh = (history.historyEvent.volume.toDouble() / 1000)
            // For example, a volume of 12345 Wh becomes 12.345 and shows as "12.3 kWh".
            // String.format uses the default locale, so the decimal mark may be a comma.
            chargeDetailItems.add(
                ChargeDetailItem(
                    title = getString(R.string.history_detail_energy),
                    value = "${String.format("%.1f", energyInKWh)} kWh"
                )
            )
            // Each rate is matched by a substring of its charge code, and the first non-zero match
            // is used. A zero price hides the row, while negative amounts still show.
            history.rateResults.firstOrNull {
                it.chargeCode.contains("EnergyConsumption") && it.chargedPrice != 0
            }?.let {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_price_energy),
                        value = it.chargedPrice.toFormattedChargedPriceString()
                    )
                )
            }
            history.rateResults.firstOrNull {
                it.chargeCode.contains("ConnectDuration") && it.chargedPrice != 0
            }?.let {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_price_minutes),
                        value = it.chargedPrice.toFormattedChargedPriceString()
                    )
                )
            }
            // Both spellings of the blocking fee code are accepted.
            history.rateResults.firstOrNull {
                (it.chargeCode.contains("ConnectionDurationIntervals.BlockingFee") || it.chargeCode.contains("ConnectionDurationIntervalsBlockingFee")) && it.chargedPrice != 0
            }?.let {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_fee_blocking),
                        value = it.chargedPrice.toFormattedChargedPriceString()
                    )
                )
            }
            history.rateResults.firstOrNull {
                it.chargeCode.contains("ChargeEvent") && it.chargedPrice != 0
            }?.let {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_fee_start),
                        value = it.chargedPrice.toFormattedChargedPriceString()
                    )
                )
            }
            history.rateResults.firstOrNull {
                // This price appears under the discount label with its sign unchanged.
                it.chargeCode.contains("MaxSessionPrice") && it.chargedPrice != 0
            }?.let {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_discount),
                        value = it.chargedPrice.toFormattedChargedPriceString()
                    )
                )
            }
            // A zero or negative subtotal leaves out the row. These totals are already in euros,
            // so unlike rate prices they are not divided by 100.
            if (history.subtotalPriceInEuros > 0.0) {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_subtotal),
                        value = "€ ${String.format("%.2f", history.subtotalPriceInEuros)}"
                    )
                )
            }
            // This is the only bold row, set through isValueBold.
            if (history.totalPriceWithTaxesInEuros > 0.0) {
                chargeDetailItems.add(
                    ChargeDetailItem(
                        title = getString(R.string.history_detail_total),
                        value = "€ ${String.format("%.2f", history.totalPriceWithTaxesInEuros)}",
                        isValueBold = true
                    )
                )
            }
        }

        return chargeDetailItems.toList()
    }

    /**
     * Rate prices are whole cents: 1250 becomes 12.5 and is formatted as "€ 12.50".
     */
    private fun Int.toFormattedChargedPriceString(): String {
        // value in Cent
        return "€ ${String.format("%.2f", this.toDouble() / 100)}"
    }

    companion object {
        /**
         * Callers must store the ChargingHistoryItemFromNetwork parcelable under this bundle key.
         */
        const val ARGS_KEY_CHARGING_HISTORY = "chargingHistory"
    }
}
