/*
 * Holds the current location search text and the selected search result as in-memory state flows,
 * starting from an empty string and Idle. clearSearch resets both flows to these starting values.
 */
package at.melvinix.data.repository

import at.melvinix.domain.models.LocationSearchResult
import at.melvinix.domain.repository.SearchLocationRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchLocationRepositoryImpl @Inject constructor() : SearchLocationRepository {
    private val _searchTextFlow = MutableStateFlow("")
    override val searchTextFlow: StateFlow<String>
        get() = _searchTextFlow.asStateFlow()

    private val _searchLocationFlow: MutableStateFlow<LocationSearchResult> =
        MutableStateFlow(LocationSearchResult.Idle)
    override val selectedLocationFlow: StateFlow<LocationSearchResult>
        get() = _searchLocationFlow.asStateFlow()

    override fun clearSearch() {
        // tryEmit on a MutableStateFlow never suspends and always succeeds, so these setters need
        // no coroutine.
        _searchTextFlow.tryEmit("")
        _searchLocationFlow.tryEmit(LocationSearchResult.Idle)
    }

    override fun setText(text: String) {
        _searchTextFlow.tryEmit(text)
    }

    override fun setSelectedLocation(searchResult: LocationSearchResult) {
        _searchLocationFlow.tryEmit(searchResult)
    }
}
