/*
 * Holds a process-wide one-shot flag for skipping a POI refresh.
 */
package at.melvinix.notifications

object PreventPoiRefreshProvider {

    private var preventPoiRefresh = false

    // reading the flag resets it
    var shouldPreventPoiRefresh: Boolean
        get() {
            // also hands back the old value, then clears it.
            return preventPoiRefresh.also {
                preventPoiRefresh = false
            }
        }
        set(value) {
            preventPoiRefresh = value
        }
}
