package at.melvinix.data.repository

import at.melvinix.data.local.entities.OperatorEntity

/**
 * Transforms the list of entities into domain models before emitting
 * to the internal _operatorsFlow.
 */
internal class OperatorsToDomainCollector(
    private val repository: ChargingLocationRepositoryImpl
) : suspend (List<OperatorEntity>) -> Unit {
    /**
     * Every entity is mapped, so an empty list is still emitted as an empty domain list.
     */
    override suspend fun invoke(entities: List<OperatorEntity>) {
        repository._operatorsFlow.emit(entities.map { it.toDomainModel() })
    }
}
