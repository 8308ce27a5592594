/*
 * Loads a customer's charging history and publishes it as a StateFlow of Loading, Error or Success
 * results grouped by month. getChargingHistory cancels any earlier run and fetches charges from
 * the B2C API. It keeps only charges whose rate results include a "Usage" charge code, then fills
 * location details from the local repository in parallel. Charges are grouped by history month,
 * newest first within each month. Charges still lacking a location or address are resolved in one
 * remote POI request before Success is emitted, and onCustomerLogout cancels the run and resets
 * the flow to Loading.
 */
package at.melvinix.ui.chargingHistory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.data.network.poi.PoiChargingHistoryApi
import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.domain.Result
import at.melvinix.domain.models.toDomain
import at.melvinix.domain.repository.ChargingLocationRepository
import at.melvinix.util.DateTimeUtil

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.threeten.bp.YearMonth

@HiltViewModel
class ChargingHistoryViewModel @Inject constructor(
    private val poiChargingHistoryApi: PoiChargingHistoryApi,
    private val b2cApi: B2CApi,
    private val chargingLocationRepository: ChargingLocationRepository,
) : ViewModel() {

    /**
     * Starts as Loading so collectors see a loading state before the first fetch finishes.
     */
    private val _chargingHistory = MutableStateFlow<Result<List<Month>>>(Result.Loading())

    val chargingHistory: StateFlow<Result<List<Month>>> = _chargingHistory.asStateFlow()

    private var historyJob: Job? = null

    fun getChargingHistory() {
        // Cancelling the previous run keeps an older, slower fetch from overwriting the result of
        // a newer one.
        historyJob?.cancel()
        historyJob = viewModelScope.launch(Dispatchers.IO) {
            _chargingHistory.emit(Result.Loading())

            val charges: List<ChargingHistoryItemFromNetwork>
            try {
                val result =
                    b2cApi.getChargingHistory(months = MAX_MONTHS)
                charges =
                    result.filter { it.rateResults.any { it.chargeCode.contains("Usage") } }
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled job stops quietly instead of publishing
                // an error.
                if (e is CancellationException) throw e
                _chargingHistory.emit(Result.Error(e.message, exception = e))
                return@launch
            }

            // Resolve locations from the local repository first
            charges.map {
                // Each charge gets its own child coroutine, and charges without an evseId are
                // skipped. joinAll waits for every lookup so the grouping below sees all local
                // locations.
                launch {
                    val evseId = it.evseId ?: return@launch
                    chargingLocationRepository.findChargingLocationContainingEvseId(evseId)
                        ?.also { chargingLocation ->
                            it.chargingLocation = chargingLocation
                            it.name = chargingLocation.getLocalizedName()
                            it.evse = chargingLocation.evses.find { it.evseId == evseId }
                            it.status = ChargingHistoryItemFromNetwork.ChargingLocationStatus.Local
                        }
                }
            }.joinAll()

            val chargesSorted =
                charges.groupBy { DateTimeUtil.getHistoryMonth(it.historyEvent.startTime) }
            val currentDate = YearMonth.now()

            // With no charges the range collapses to the current month, which has no entries, so
            // Success carries an empty list.
            val firstChargeDate =
                chargesSorted.keys.minOrNull() ?: currentDate

            val months = mutableListOf<Month>()

            // For example, if the first charge falls in November 2023 and now is February 2024,
            // this walks Nov and Dec 2023, then Jan and Feb 2024. Months without charges are not
            // added.
            for (year in firstChargeDate.year..currentDate.year) {
                val startMonth =
                    if (year == firstChargeDate.year) firstChargeDate.monthValue else 1
                val endMonth = if (year == currentDate.year) currentDate.monthValue else 12

                for (month in startMonth..endMonth) {
                    val date = YearMonth.of(year, month)
                    val charges = chargesSorted[date]?.toMutableList() ?: mutableListOf()

                    if (charges.isNotEmpty()) {
                        if (charges.size > 1) {
                            charges.sortByDescending {
                                DateTimeUtil.toDate(it.historyEvent.startTime)
                            }
                        }

                        months.add(Month(month = date, charges = charges))
                    }
                }
            }
            // The order comes from Month's own comparison, since sort() requires its elements to
            // be Comparable.
            months.sort()

            // Charges without a usable address are looked up remotely
            val evseIds =
                months.flatMap {
                    it.charges.filter {
                        // This also picks up charges that were resolved locally but whose address
                        // is blank.
                        it.chargingLocation == null || it.chargingLocation?.getFullAddress()?.isBlank() == true
                    }.mapNotNull { it.evseId }
                }
            // Duplicates are removed so each EVSE id is requested only once.
            val distinctEvseIds = evseIds.distinct()
            val evses = try {
                poiChargingHistoryApi
                    .getLocationsForEvseIds(EvseIdsRequest(evseIds = distinctEvseIds))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                _chargingHistory.emit(Result.Error(e.message, exception = e))
                return@launch
            }

            // Every charge whose evseId appears in a returned POI is overwritten, not just the
            // ones requested. A Local status is kept, and any other status becomes RemoteOnly.
            months.forEach { month ->
                month.charges.forEach { charge ->

                    evses.find { it.evses.map { it.evseId }.contains(charge.evseId) }?.let { poi ->
                        poi.toDomain()?.toDisplayChargingLocation()?.let {
                            charge.name = it.getLocalizedName()
                            charge.chargingLocation = it

                            if (charge.status != ChargingHistoryItemFromNetwork.ChargingLocationStatus.Local) {
                                charge.status = ChargingHistoryItemFromNetwork.ChargingLocationStatus.RemoteOnly
                            }
                        }
                    }
                }
            }

            // This check keeps a cancelled run, for example after logout, from replacing the reset
            // Loading state with stale data.
            ensureActive()
            _chargingHistory.emit(Result.Success(months))
        }
    }

    fun onCustomerLogout() {
        historyJob?.cancel()
        // tryEmit on a MutableStateFlow always succeeds, so no coroutine is needed here.
        _chargingHistory.tryEmit(Result.Loading())
    }

    companion object {
        /**
         * Read on each call as the months argument, so changing it affects later fetches.
         */
        var MAX_MONTHS = 11
    }
}
