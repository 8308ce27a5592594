package at.melvinix.util

/**
 * The state a map pin's badge shows: some EVSEs available, none available, a status update
 * pending, or no status known.
 */
enum class MapPinBadgeStatus {
    EVSES_AVAILABLE,
    EVSES_UNAVAILABLE,
    LOADING,
    UNKNOWN
}
