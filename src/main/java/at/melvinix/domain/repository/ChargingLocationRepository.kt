package at.melvinix.domain.repository

import at.melvinix.data.network.poi.model.BoundingBoxRequest
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.domain.ChargingLocationFilter
import at.melvinix.domain.Result
import at.melvinix.domain.models.B2CChargingLocation
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.models.Operator
import kotlinx.coroutines.flow.StateFlow

/**
 * Lädt B2C-Ladestationen.
 */
interface ChargingLocationRepository {

	/**
	 * Fragt einen Ladestandort anhand seiner ID ab.
	 * @param id Die ID des Ladestandortes.
	 * @return Der Ladestandort.
	 */
	suspend fun getChargingLocationById(id: String): B2CChargingLocation?

	/**
	 * Fragt Ladestandorte zu den angegebenen IDs ab.
	 * @param locationIds Liste mit ChargingLocation-IDs.
	 * @return Liste von `B2CChargingLocation`.
	 */
	suspend fun getChargingLocationsExtended(locationIds: List<String>): List<B2CChargingLocation>

	/**
	 * Sucht den Ladestandort, der die angegebene EVSE-ID enthält.
	 */
	suspend fun findChargingLocationContainingEvseId(evseId: String): DisplayLocationWithEvses?

	fun getChargingLocationFilter(): ChargingLocationFilter
	fun setChargingLocationFilter(chargingLocationFilter: ChargingLocationFilter)


	fun getDefaultChargingLocationFilter(): ChargingLocationFilter
	fun setDefaultChargingLocationFilter(chargingLocationFilter: ChargingLocationFilter)

	/**
	 * Aktualisiert die Filterkriterien mit den verfügbaren [Operator]en.
	 */
	fun updateOperatorsInFilter(operators: List<Operator>)

	/**
	 * Holt vom Server alle reduzierten Charginglocations.
	 */
	suspend fun getReducedChargingLocations()

	suspend fun getChargingLocationsBoundingBox(bounds: BoundingBoxRequest): List<DisplayLocationWithEvses>

	val filteredChargingLocationsFlow: StateFlow<Result<List<DisplayLocationWithEvses>>>

	suspend fun setEvseStatus(evseId: String, status: EvseStatus)

	/**
	 * Unlike setEvseStatus, this takes only the ID and returns a status instead of receiving one;
	 * null when the request fails.
	 */
	suspend fun updateEvseStatus(evseId: String): EvseStatus?

	suspend fun getDisplayLocationsById(ids: List<String>): List<DisplayLocationWithEvses>

	suspend fun getEvseById(evseId: String): DisplayEvse?

	suspend fun getChargingLocationsOfOperators(operatorIds: List<String>): List<DisplayLocationWithEvses>

	/**
	 * The two overloads take either a location or a CPO ID that may be null. Both may return null.
	 */
	fun getOperatorOfChargingLocation(chargingLocation: B2CChargingLocation): Operator?
	fun getOperatorOfChargingLocation(cpoId: String?): Operator?

	suspend fun updateEvseStatusOfLocation(chargingLocation: DisplayLocationWithEvses): DisplayLocationWithEvses
	suspend fun updateEvseStatusOfLocation(chargingLocation: B2CChargingLocation): B2CChargingLocation
	/**
	 * List variant of the overloads above. Each overload returns the same type it is given.
	 */
	suspend fun updateEvseStatusOfLocations(chargingLocations: List<DisplayLocationWithEvses>): List<DisplayLocationWithEvses>

	suspend fun getFavoriteChargingLocations(): List<DisplayLocationWithEvses>

	/**
	 * Not suspending, and accepts a null ID, unlike setFavorite, which requires one.
	 */
	fun isFavorite(locationId: String?): Boolean

	suspend fun setFavorite(
		locationId: String,
		isFavorite: Boolean
	)

	val favoriteChargingLocationsIdsFlow: StateFlow<List<String>>

	suspend fun getChargingLocationsDelta(lastCall: String): Boolean

	fun isAnyFilterCurrentlyApplied(): Boolean
}
