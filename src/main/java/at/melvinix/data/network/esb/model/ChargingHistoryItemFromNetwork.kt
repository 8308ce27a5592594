/*
 * Wraps one charging history entry from the network (a price in cents, its event and its rate
 * results) together with client-side fields that are filled in later. Assigning chargingLocation
 * derives evse and name, and status decides whether details can be opened. Items compare newest
 * first by event start time, and the item can be parcelled so it can be passed around on Android.
 */
package at.melvinix.data.network.esb.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.util.DateTimeUtil
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.RoundingMode

data class ChargingHistoryItemFromNetwork(
    @SerializedName("totalPrice")
    val totalPriceWithoutTaxes: Double,
    @SerializedName("event")
    val historyEvent: HistoryEventFromNetwork,
    val rateResults: List<RateResultFromNetwork>
) : Comparable<ChargingHistoryItemFromNetwork>, Parcelable {

    val evseId: String?
        get() = historyEvent.evseId

    /**
     * The setter derives evse and name from the new location, so assigning null clears evse and
     * sets name to an empty string.
     */
    var chargingLocation: DisplayLocationWithEvses? = null
        set(value) {
            field = value
            // Picks the location's EVSE whose id equals this event's evseId, or null when none
            // matches.
            evse = value?.evses?.find { it.evseId == evseId }
            name = value?.getLocalizedName().orEmpty()
        }

    var evse: DisplayEvse? = null

    var name: String? = ""

    var status: ChargingLocationStatus = ChargingLocationStatus.Unavailable

    //Convert euros cents to Euros
    val subtotalPriceInEuros: Double
        get() = roundToTwoDecimals(totalPriceWithoutTaxes / 100)

    //Convert euros cents to Euros, tax rate depends on the "country" attribute
    val totalPriceWithTaxesInEuros: Double
        get() {
            val country = historyEvent.attributes.firstOrNull { it.name == "country" }
            // Only an attribute named country with value DEU gives 1.19; a missing attribute or
            // any other value gives 1.2. For example, 1234 cents gives 14.68 for DEU and 14.81
            // otherwise.
            val taxes = if (country?.value == "DEU") 1.19 else 1.2
            return roundToTwoDecimals(totalPriceWithoutTaxes * taxes / 100)
        }

    private fun roundToTwoDecimals(value: Double): Double {
        return BigDecimal(value).setScale(2, RoundingMode.HALF_EVEN).toDouble()
    }

    /**
     * The status starts as Unavailable, so this stays false until a caller sets it to Local.
     */
    fun canNavigateToDetails(): Boolean = status == ChargingLocationStatus.Local

    override fun compareTo(other: ChargingHistoryItemFromNetwork): Int {
        // Compares the other item's start to this one's, which reverses the order so that sorting
        // puts the latest start first.
        return DateTimeUtil.toDate(other.historyEvent.startTime)
            .compareTo(DateTimeUtil.toDate(historyEvent.startTime))
    }

    /**
     * The write order (price, event, rate list, name) must match the Parcel constructor.
     * chargingLocation, evse and status are not written, so they come back with their default
     * values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(totalPriceWithoutTaxes)
        historyEvent.writeToParcel(parcel, flags)
        parcel.writeList(rateResults)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class ChargingLocationStatus {
        Local,
        RemoteOnly,
        Unavailable
    }

    companion object CREATOR : Parcelable.Creator<ChargingHistoryItemFromNetwork> {
        override fun createFromParcel(parcel: Parcel): ChargingHistoryItemFromNetwork {
            return ChargingHistoryItemFromNetwork(parcel)
        }

        override fun newArray(size: Int): Array<ChargingHistoryItemFromNetwork?> {
            return arrayOfNulls(size)
        }

        private fun readRateResults(parcel: Parcel): List<RateResultFromNetwork> {
            val list = mutableListOf<RateResultFromNetwork>()
            // API 33 adds the readList overload that takes a class; older versions use the
            // deprecated overload that takes only a class loader.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readList(
                    list,
                    RateResultFromNetwork::class.java.classLoader,
                    RateResultFromNetwork::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                parcel.readList(list, RateResultFromNetwork::class.java.classLoader)
            }
            return list.toList()
        }
    }

    constructor(parcel: Parcel) : this(
        totalPriceWithoutTaxes = parcel.readDouble(),
        historyEvent = HistoryEventFromNetwork.CREATOR.createFromParcel(parcel),
        rateResults = readRateResults(parcel)
    ) {
        // Name is read last because it follows the rate list in the write order.
        name = parcel.readString()
    }
}
