package at.melvinix.data.local.dao

import at.melvinix.data.local.entities.OperatorEntity
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface OperatorDao {

    suspend fun countOperators(): Int

    fun getOperatorsFlow(): Flow<List<OperatorEntity>>

    suspend fun selectAllOperators(): List<OperatorEntity>

    /**
     * A null result cannot tell an unknown cpoId apart from an operator whose timestamp is unset.
     */
    suspend fun selectLastEvseListUpdateFromOperator(cpoId: String): Date?

    suspend fun selectOperatorWithCpoId(cpoId: String): OperatorEntity?

    suspend fun insertOperators(operators: List<OperatorEntity>)

    suspend fun updateLastEvseListUpdateOfOperator(cpoId: String, lastEvseListUpdate: Date?)

    suspend fun nukeOperators()
}
