/*
 * Parcelable record of one charging session: date, energy, duration and optional EVSE id.
 */
package at.melvinix.usecases

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeChargingPayoutChargingSession(
   val date: String,
   val consumedEnergy: String,
   val duration: String,
   val evseId: String?,
) : Parcelable
