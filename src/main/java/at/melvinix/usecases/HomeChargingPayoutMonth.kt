/*
 * Carries one month of home-charging payout figures as a Parcelable and turns its nullable numbers
 * into display strings, each null when its source is null.
 */
package at.melvinix.usecases

import android.os.Parcelable
import at.melvinix.util.CurrencyUtils
import at.melvinix.util.FormatUtils
import java.math.BigDecimal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeChargingPayoutMonth(
    val monthTitle: String,
    val consumedEnergy: Double?,
    val unitPrice: Double?,
    val totalPayout: Double?,
    val payoutState: HomeChargingPayoutState?,
    val chargingSessions: ImmutableList<HomeChargingPayoutChargingSession>
) : Parcelable {
    /**
     * Declared outside the constructor, so it is neither parcelled nor part of equals or copy.
     */
    @IgnoredOnParcel
    var locationName: String? = null
    @IgnoredOnParcel
    var locationAddress: String? = null

    /**
     * Scaled by 100 into cents, e.g. 0.35 becomes 35.00.
     */
    val formattedUnitPrice: String?
        get() = unitPrice?.toBigDecimal()?.times(BigDecimal.valueOf(100L))?.let {
            CurrencyUtils.formatCentsWithMaxDecimalPlaces(it)
        }

    val formattedEnergy: String?
        get() = consumedEnergy?.let { FormatUtils.formatChargingVolume(consumedEnergy) }

    val formattedPayout: String?
        get() = totalPayout?.let { CurrencyUtils.formatCurrency(BigDecimal(it.toString())) }
}
