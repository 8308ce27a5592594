package at.melvinix.data.local.dao

import at.melvinix.data.local.entities.ChargingProcessEntity
import kotlinx.coroutines.flow.Flow

interface ChargingProcessDao {

    /**
     * The result is nullable, so callers must handle having no stored charging process.
     */
    suspend fun selectFirstChargingProcess(): ChargingProcessEntity?

    fun selectFirstChargingProcessFlow(): Flow<ChargingProcessEntity?>

    suspend fun deleteAllChargingProcesses()

    suspend fun insertChargingProcess(chargingProcess: ChargingProcessEntity)
}
