package at.melvinix.domain.models

/**
 * Model for displaying autocomplete results
 */
data class AutocompleteSearchPrediction(
    val placeId: String,
    val primaryText: String? = null,
    val secondaryText: String? = null
)
