/*
 * Wires three repository flows to their handlers, each collected in its own coroutine launched in
 * the given scope, so they run independently and all stop when that scope is cancelled.
 */
package at.melvinix.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal fun observeSearchState(fragment: StationMapFragment, scope: CoroutineScope) {
    fragment.searchLocationRepository.searchTextFlow
        .onEach { handleSearchText(fragment, it) }
        .launchIn(scope)

    fragment.searchLocationRepository.selectedLocationFlow
        .onEach { handleSelectedLocation(fragment, it) }
        .launchIn(scope)

    fragment.operatorRepository.initialViewportFlow
        .onEach { handleInitialViewport(fragment, it) }
        .launchIn(scope)
}
