/*
 * Writes the search text into the bar and shows the close icon only for non-empty text.
 */
package at.melvinix.fragment

import android.view.View

internal fun showSearchText(fragment: StationMapFragment, text: String) {
    fragment.binding.etSearchBar.setText(text)
    fragment.binding.ivSearchClose.visibility = if (text.length > 0) View.VISIBLE else View.GONE
}
