/*
 * Switches to the main dispatcher so the search text reaches the views on the UI thread.
 */
package at.melvinix.fragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleSearchText(fragment: StationMapFragment, text: String) {
    withContext(Dispatchers.Main) {
        showSearchText(fragment, text)
    }
}
