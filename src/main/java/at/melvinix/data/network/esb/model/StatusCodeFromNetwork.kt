package at.melvinix.data.network.esb.model

/**
 * Status of a start or stop request; code is the numeric status as text, e.g. "000".
 */
data class StatusCodeFromNetwork(
    val code: String
)
