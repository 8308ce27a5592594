package at.melvinix.data.network.poi.model

enum class ImageCategory {
    CHARGER,
    ENTRANCE,
    LOCATION,
    NETWORK,
    OPERATOR,
    OTHER,
    OWNER;

    companion object {
        /**
         * Only CHARGER, ENTRANCE, LOCATION and OTHER count as header images; NETWORK, OPERATOR and
         * OWNER do not.
         */
        val ImageCategory.isHeader: Boolean get() =
            when (this@isHeader) {
                CHARGER,
                ENTRANCE,
                LOCATION,
                OTHER -> true
                else -> false
            }
    }
}
