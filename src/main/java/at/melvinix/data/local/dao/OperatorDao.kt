/*
 * Room access to the operator table: count rows, list them once or as a Flow that re-emits on
 * changes, look one up by cpo_id, insert in bulk, and read or set an operator's
 * last_evse_list_update.
 */
package at.melvinix.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import at.melvinix.data.local.entities.OperatorEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow

@Dao
interface OperatorDao {

    @Query("SELECT COUNT(*) FROM operator")
    suspend fun countOperators(): Int

    @Query("SELECT * FROM operator")
    fun getOperatorsFlow(): Flow<List<OperatorEntity>>

    @Query("SELECT * FROM operator")
    suspend fun selectAllOperators(): List<OperatorEntity>

    /**
     * LIKE treats % and _ in cpoId as wildcards and matches ASCII case-insensitively in SQLite,
     * unlike the = lookups. It returns null if nothing matches or the column is null.
     */
    @Query("SELECT last_evse_list_update FROM operator WHERE cpo_id LIKE :cpoId")
    suspend fun selectLastEvseListUpdateFromOperator(cpoId: String): Date?

    @Query("SELECT * FROM operator WHERE cpo_id = :cpoId")
    suspend fun selectOperatorWithCpoId(cpoId: String): OperatorEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOperators(operators: List<OperatorEntity>)

    /**
     * Changes nothing when no operator has that cpoId; a null date clears the column.
     */
    @Query("UPDATE operator SET last_evse_list_update = :lastEvseListUpdate WHERE cpo_id = :cpoId")
    suspend fun updateLastEvseListUpdateOfOperator(cpoId: String, lastEvseListUpdate: Date?)

    @Query("DELETE FROM operator")
    suspend fun nukeOperators()
}
