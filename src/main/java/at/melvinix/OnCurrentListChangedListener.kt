/*
 * A callback that receives both the previous and the new list of displayed locations with EVSEs
 * when the list changes.
 */
package at.melvinix

import at.melvinix.domain.models.DisplayLocationWithEvses

interface OnCurrentListChangedListener {
    fun onCurrentListChanged(
        previousList: List<DisplayLocationWithEvses>,
        currentList: List<DisplayLocationWithEvses>
    )
}
