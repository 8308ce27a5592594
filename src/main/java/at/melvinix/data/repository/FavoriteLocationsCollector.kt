package at.melvinix.data.repository

/**
 * Flow collector that emits the given list of favorite charging location IDs to
 * the internal [ChargingLocationRepositoryImpl._favoriteChargingLocations] flow.
 */
internal class FavoriteLocationsCollector(
    private val repository: ChargingLocationRepositoryImpl
) : suspend (List<String>) -> Unit {
    /**
     * The list is emitted as given, so an empty list still reaches the flow.
     */
    override suspend fun invoke(locations: List<String>) {
        repository._favoriteChargingLocations.emit(locations)
    }
}
