/*
 * Loads the home-charging payout history and exposes it as a StateFlow of Loading, Success or
 * Error results, also resolving a display name and address for the charging location.
 * getPayoutsHistory cancels any running load, fetches the payout months, gathers their distinct
 * EVSE ids and looks up locations for them before emitting Success. The name and address are set
 * before Success is emitted, so read them once Success arrives. onCustomerLogout cancels the load
 * and resets to Loading.
 */
package at.melvinix.ui.homeCharging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import at.melvinix.data.network.poi.PoiChargingHistoryApi
import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.domain.Result
import at.melvinix.domain.models.toDomain
import at.melvinix.usecases.GetHomeChargingPayoutsHistoryUseCase
import at.melvinix.usecases.HomeChargingPayoutMonth
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class HomeChargingPayoutsViewModel @Inject constructor(
    private val getHomeChargingPayoutsHistoryUseCase: GetHomeChargingPayoutsHistoryUseCase,
    private val poiChargingHistoryApi: PoiChargingHistoryApi,
) : ViewModel() {

    /**
     * Stays null until a lookup returns a location; a later load that finds none keeps the earlier
     * values, as does logout.
     */
    var chargingLocationName: String? = null
        private set

    var chargingLocationAddress: String? = null
        private set

    private val _homeChargingPayoutsHistory =
        MutableStateFlow<Result<ImmutableList<HomeChargingPayoutMonth>>>(Result.Loading())
    val homeChargingPayoutsHistory = _homeChargingPayoutsHistory.asStateFlow()

    private var payoutsJob: Job? = null

    fun getPayoutsHistory() {
        // Cancelling first means only the newest request can emit a result.
        payoutsJob?.cancel()
        payoutsJob = viewModelScope.launch(Dispatchers.IO) {
            _homeChargingPayoutsHistory.emit(Result.Loading())
            try {
                val data = getHomeChargingPayoutsHistoryUseCase()
                // Sessions with ids A, null and A yield [A], so the request lists each id once.
                val evseIds = data
                    .flatMap { it.chargingSessions }
                    .mapNotNull { it.evseId }
                    .distinct()

                if (evseIds.isNotEmpty()) {
                    val networkLocations = poiChargingHistoryApi.getLocationsForEvseIds(
                        requestBody = EvseIdsRequest(
                            evseIds = evseIds
                        )
                    )
                    // The first returned location provides the displayed name and address
                    val location =
                        networkLocations.firstOrNull()?.toDomain()?.toDisplayChargingLocation()
                    if (location != null) {
                        chargingLocationName = location.getLocalizedName()
                        chargingLocationAddress = location.getFullAddress()
                    }
                }

                // A load cancelled during the location lookup stops here instead of emitting
                // Success.
                ensureActive()
                _homeChargingPayoutsHistory.emit(Result.Success(data))
            } catch (e: Exception) {
                // Rethrowing cancellation keeps a superseded or logged-out load from reporting
                // Error.
                if (e is CancellationException) throw e
                _homeChargingPayoutsHistory.emit(Result.Error(e.message, exception = e))
            }
        }
    }

    fun onCustomerLogout() {
        payoutsJob?.cancel()
        // tryEmit on a MutableStateFlow always succeeds, so no coroutine is needed.
        _homeChargingPayoutsHistory.tryEmit(Result.Loading())
    }
}
