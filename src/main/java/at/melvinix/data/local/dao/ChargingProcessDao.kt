/*
 * Room data access for the charging_process table: a one-time read and an observed read of a
 * single row, a full clear, and an insert.
 */
package at.melvinix.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import at.melvinix.data.local.entities.ChargingProcessEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChargingProcessDao {

    /**
     * Null on an empty table; with no ORDER BY, which of several rows is returned is unspecified.
     */
    @Query("SELECT * FROM charging_process LIMIT 1")
    suspend fun selectFirstChargingProcess(): ChargingProcessEntity?

    @Query("SELECT * FROM charging_process LIMIT 1")
    fun selectFirstChargingProcessFlow(): Flow<ChargingProcessEntity?>

    @Query("DELETE FROM charging_process")
    suspend fun deleteAllChargingProcesses()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChargingProcess(chargingProcess: ChargingProcessEntity)
}
