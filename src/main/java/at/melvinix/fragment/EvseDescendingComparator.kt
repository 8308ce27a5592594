/*
 * Sorts EVSEs by connector power, highest first, by passing them to compareValues in swapped
 * order.
 */
package at.melvinix.fragment

import at.melvinix.domain.models.DisplayEvse

internal class EvseDescendingComparator : Comparator<DisplayEvse> {

    override fun compare(o1: DisplayEvse?, o2: DisplayEvse?): Int {
        return compareValues(o2!!.connector.powerKw, o1!!.connector.powerKw)
    }
}
