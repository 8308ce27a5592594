/*
 * Carries one charging rate result and makes it Parcelable so it can pass between Android
 * components.
 */
package at.melvinix.data.network.esb.model

import android.os.Parcel
import android.os.Parcelable

data class RateResultFromNetwork(
    val chargeCode: String,
    val chargedTime: Int,
    val chargedVolume: Int,
    val chargedPrice: Int,
    val period: String
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * breaks restoring; a null string becomes empty.
     */
    constructor(parcel: Parcel): this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chargeCode)
        parcel.writeInt(chargedTime)
        parcel.writeInt(chargedVolume)
        parcel.writeInt(chargedPrice)
        parcel.writeString(period)
    }

    override fun describeContents(): Int = 0

    /**
     * Android finds this creator by the name CREATOR when recreating instances from a parcel.
     */
    companion object CREATOR: Parcelable.Creator<RateResultFromNetwork> {
        override fun createFromParcel(parcel: Parcel): RateResultFromNetwork = RateResultFromNetwork(parcel)
        override fun newArray(size: Int): Array<RateResultFromNetwork?> = arrayOfNulls(size)
    }
}
