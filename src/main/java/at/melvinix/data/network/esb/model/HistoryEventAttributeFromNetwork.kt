/*
 * Holds one name/value attribute of a history event and makes it Parcelable, so lists of them can
 * travel inside HistoryEventFromNetwork.
 */
package at.melvinix.data.network.esb.model

import android.os.Parcel
import android.os.Parcelable

data class HistoryEventAttributeFromNetwork(
    val name: String,
    val value: String
) : Parcelable {
    /**
     * Reads both strings in the order writeToParcel writes them. A null read back becomes an empty
     * string.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HistoryEventAttributeFromNetwork> {
        override fun createFromParcel(parcel: Parcel): HistoryEventAttributeFromNetwork =
            HistoryEventAttributeFromNetwork(parcel)

        override fun newArray(size: Int): Array<HistoryEventAttributeFromNetwork?> =
            arrayOfNulls(size)
    }
}
