package at.melvinix.domain

/***
 * Filter options for opening times.
 *
 * - [AVAILABLE_NOW]: Show EVSEs available now.
 * - [AVAILABLE_24_HOURS]: Show the mobility points with 24 hours availability.
 * - [ALL_OPENING_TIMES]: Do not filter.
 */
enum class OpeningTimesFilterType {
    /**
     * ALL_OPENING_TIMES is declared first, so it holds ordinal zero.
     */
    ALL_OPENING_TIMES, AVAILABLE_24_HOURS, AVAILABLE_NOW,
}
