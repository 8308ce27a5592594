/*
 * Runs as a background coroutine job that asks the charging location repository for the reduced
 * locations and reports success once the call returns, or logs the error and reports failure if it
 * throws any Exception.
 */
package at.melvinix.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import at.melvinix.domain.repository.ChargingLocationRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import timber.log.Timber

/**
 * Worker that loads the reduced charging locations through the repository.
 */
class B2CWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    @Assisted private val chargingLocationRepository: ChargingLocationRepository,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            // The returned value is not kept, so the job's outcome depends only on whether this
            // call completes without throwing.
            chargingLocationRepository.getReducedChargingLocations()
            Result.success()
        } catch (exception: Exception) {
            Timber.e(exception, "Get reduced charging locations failed")

            // Returning failure rather than retry tells WorkManager not to reschedule this run.
            Result.failure()
        }
    }
}
