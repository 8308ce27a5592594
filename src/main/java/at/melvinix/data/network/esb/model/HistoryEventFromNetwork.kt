/*
 * Holds one history event with its start time, duration, volume and attribute list, and makes it
 * Parcelable. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together. evseId gives the value of the attribute named cpId.
 */
package at.melvinix.data.network.esb.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

data class HistoryEventFromNetwork(
    val startTime: String,
    val duration: Int,
    val volume: Long,
    val attributes: List<HistoryEventAttributeFromNetwork>
) : Parcelable {
    /**
     * A null start time read back becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readLong(),
        readAttributes(parcel)
    )

    /**
     * Scans attributes in order and returns the first cpId value, so among duplicates the earliest
     * wins. Returns null when no attribute has that name.
     */
    val evseId: String?
        get() {
            for ((name, value) in attributes) {
                if (name == "cpId") return value
            }

            return null
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeInt(duration)
        parcel.writeLong(volume)
        // readAttributes must read this list back.
        parcel.writeList(attributes)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HistoryEventFromNetwork> {
        private fun readAttributes(parcel: Parcel): List<HistoryEventAttributeFromNetwork> =
             buildList<HistoryEventAttributeFromNetwork> {
                // From API level 33 (TIRAMISU) the typed readList overload is used; older versions
                // fall back to the deprecated one. Both append into the list being built.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    parcel.readList(this, HistoryEventAttributeFromNetwork::class.java.classLoader, HistoryEventAttributeFromNetwork::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    parcel.readList(this, HistoryEventAttributeFromNetwork::class.java.classLoader)
                }
            }

        override fun createFromParcel(parcel: Parcel): HistoryEventFromNetwork =
            HistoryEventFromNetwork(parcel)

        override fun newArray(size: Int): Array<HistoryEventFromNetwork?> =
            arrayOfNulls(size)
    }
}
