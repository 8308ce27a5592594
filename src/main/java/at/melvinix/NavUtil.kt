/*
 * Holds process-wide mutable state: the main fragment currently shown and the one shown before the
 * filter.
 */
package at.melvinix

object NavUtil {
    var currentlyVisibleFragment: MainActivity.MainFragmentType? = null

    var lastVisibleFragmentBeforeFilter: MainActivity.MainFragmentType? = null
}
