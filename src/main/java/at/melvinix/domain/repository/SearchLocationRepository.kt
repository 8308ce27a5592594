/*
 * Defines the search bar's state: its text and one selected result, each exposed as a non-null
 * state flow, with setters and a way to clear the search.
 */
package at.melvinix.domain.repository

import at.melvinix.domain.models.LocationSearchResult
import kotlinx.coroutines.flow.StateFlow

/**
 * Verwaltet die Daten der Suchleiste.
 */
interface SearchLocationRepository {
	fun setText(text: String)
	fun setSelectedLocation(searchResult: LocationSearchResult)
	val searchTextFlow: StateFlow<String>
	val selectedLocationFlow: StateFlow<LocationSearchResult>
	fun clearSearch()
}
