/*
 * Tracks the single active charging process in the local database and polls its charge point's
 * status while charging runs. Starting a process saves a row and launches a polling loop on the
 * application scope. Stopping deletes the rows and cancels that loop. The database flow mirrors
 * the first stored row into a state flow that callers observe. The shared polling job is replaced
 * on each start, so at most one loop runs per repository.
 */
package at.melvinix.data.repository

import at.melvinix.data.local.SmatricsDatabase
import at.melvinix.data.local.entities.ChargingProcessEntity
import at.melvinix.data.network.poi.PoiApi
import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.di.ApplicationCoroutineScope
import at.melvinix.domain.models.ChargingProcess
import at.melvinix.domain.repository.ChargingProcessRepository
import at.melvinix.io.rest.events.ChargeCancelledEvent
import de.greenrobot.event.EventBus
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import timber.log.Timber

class ChargingProcessRepositoryImpl @Inject constructor(
    private val database: SmatricsDatabase,
    @ApplicationCoroutineScope
    private val applicationScope: CoroutineScope,
    private val poiApi: PoiApi,
) : ChargingProcessRepository {

    private var evseStatusUpdateJob: Job? = null

    /**
     * Stays null until the database flow delivers its first value, so a read right after
     * construction may see null even when a row exists.
     */
    private val _currentChargingProcess: MutableStateFlow<ChargingProcessEntity?> = MutableStateFlow(null)

    init {
        applicationScope.launch(Dispatchers.IO) {
            database.chargingProcessDao().selectFirstChargingProcessFlow()
                .onEach { _currentChargingProcess.emit(it) }
                .launchIn(this)
        }
    }

    override val currentChargingProcess: StateFlow<ChargingProcessEntity?> = _currentChargingProcess.asStateFlow()

    override suspend fun startChargingProcess(evseId: String, sessionId: String, cardNumber: String?): ChargingProcess {
        val chargingProcess = ChargingProcess(
            sessionId,
            evseId,
            Instant.now(),
            cardNumber
        )
        database.chargingProcessDao().insertChargingProcess(chargingProcess.toEntity())
        // The id is passed explicitly because the state flow may not yet hold the row just
        // inserted.
        startEvseStatusUpdateIntervalForChargingProcess(evseId)
        return chargingProcess
    }

    override suspend fun stopCurrentChargingProcess() {
        // Removes every stored process, not just the current one, before the polling job is
        // cancelled.
        database.chargingProcessDao().deleteAllChargingProcesses()
        evseStatusUpdateJob?.run {
            cancel()
            Timber.d("EVSE update interval for charging process cancelled.")
        }
        // Clearing the reference makes a repeated stop a no-op for the job.
        evseStatusUpdateJob = null
    }

    override fun startEvseStatusUpdateIntervalForChargingProcess(evseId: String?) {
        // With no argument, the stored process's id is used; if both are null nothing happens and
        // any running loop is left alone.
        val evseIdToUpdate = evseId ?: currentChargingProcess.value?.evseId
        evseIdToUpdate?.let {
            evseStatusUpdateJob?.run {
                cancel()
                Timber.d("EVSE update interval for charging process cancelled.")
            }
            Timber.d("Starting new EVSE update interval for charging process.")
            evseStatusUpdateJob = applicationScope.launch(Dispatchers.IO) {
                // The loop only ends through cancellation, which the delay call observes.
                while (true) {
                    // We recheck every 2 minutes.
                    delay(2.minutes)
                    Timber.d("EVSE update interval for charging process executed.")
                    try {
                        val response = poiApi.getStatusForEvseIds(EvseIdsRequest(listOf(evseIdToUpdate)))
                        // One id is sent, so only the first status is read; an empty response
                        // throws and is handled by the catch below.
                        val chargingPointStatus = response.first()
                        if (chargingPointStatus.status == EvseStatus.AVAILABLE) {
                            EventBus.getDefault().post(ChargeCancelledEvent(evseIdToUpdate))
                            // This cancels the current coroutine, so the loop stops at its next
                            // delay.
                            stopCurrentChargingProcess()
                        }
                    } catch (e: Exception) {
                        Timber.d("Error refreshing EVSE status while charging.")
                    }
                }
            }
        }
    }
}
