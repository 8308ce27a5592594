package at.melvinix.worker

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import at.melvinix.domain.repository.ChargingLocationRepository
import javax.inject.Inject

/**
 * Creates B2CWorker with the repository it loads through. For any other worker it returns null,
 * so WorkManager falls back to its default factory.
 */
class B2CWorkerFactory @Inject constructor(
    private val chargingLocationRepository: ChargingLocationRepository
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? =
        if (workerClassName == B2CWorker::class.java.name) {
            B2CWorker(appContext, workerParameters, chargingLocationRepository)
        } else {
            null
        }
}
