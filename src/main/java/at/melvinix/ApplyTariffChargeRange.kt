package at.melvinix

import android.view.View
import at.melvinix.domain.models.ChargeRange

/**
 * Applies a matched tariff charge range to the UI: sets card number display,
 * shows or hides the live price section, and populates the formatted
 * price string and optional additional price information.
 */
internal fun applyTariffChargeRange(activity: StartStopActivity, tariffChargeRange: ChargeRange) {
    // Stored before the views are updated so that other code reading matchedTariffChargeRange sees
    // this range.
    activity.matchedTariffChargeRange = tariffChargeRange

    // Update the card number title and value
    if (activity.customer!!.printedNumber == null) {
        activity.binding.tvCardNumberTitle.setText(R.string.contract_id)
        activity.binding.tvCardNumber.text = activity.customer!!.contractId
    } else {
        activity.binding.tvCardNumberTitle.setText(R.string.card_number)
        // The running process's card number takes precedence; the printed number is only the
        // fallback.
        val cardNumber = activity.chargingProcessRepository.currentChargingProcess.value?.cardNumber
            ?: activity.customer?.printedNumber
        activity.binding.tvCardNumber.text = cardNumber
    }

    activity.matchedTariffChargeRange?.let { range ->
        // Show the live price section or mark per-kWh billing as supported
        if (range.showLivePrice()) {
            activity.binding.priceSumSection.visibility = View.VISIBLE
        } else {
            // Once set, this flag is never cleared in this function.
            activity.billingPerKwhSupported = true
            activity.binding.priceSumSection.visibility = View.GONE
        }

        // Show price string, or hide the section if no price is available
        val priceString = range.getFormattedPriceString(activity.chargingLocation?.country)
        // An empty price string hides the whole price section, including the additional
        // information.
        if (priceString.isNotEmpty()) {
            activity.binding.tvPriceSubtitle.text = priceString

            // Show additional price information if available
            range.additionalPriceInformation.takeUnless { it.isNullOrEmpty() }?.let {
                activity.binding.tvAdditionalPriceInformation.text = it
                activity.binding.tvAdditionalPriceInformation.visibility = View.VISIBLE
            } ?: run {
                activity.binding.tvAdditionalPriceInformation.visibility = View.GONE
            }
            activity.binding.priceSection.visibility = View.VISIBLE
        } else {
            activity.binding.priceSection.visibility = View.GONE
        }
    }
}
