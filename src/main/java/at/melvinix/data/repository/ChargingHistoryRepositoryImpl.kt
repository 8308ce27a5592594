/*
 * Provides a data-layer implementation of the domain ChargingHistoryRepository interface, adding
 * no members of its own.
 */
package at.melvinix.data.repository

import at.melvinix.domain.repository.ChargingHistoryRepository

class ChargingHistoryRepositoryImpl : ChargingHistoryRepository
