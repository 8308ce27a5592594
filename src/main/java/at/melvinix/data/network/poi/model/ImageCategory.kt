/*
 * Image categories, with a companion check that splits them into header and non-header groups.
 */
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
         * NETWORK, OPERATOR and OWNER reach the else branch and yield false.
         */
        fun isHeader(category: ImageCategory): Boolean =
            when (category) {
                CHARGER,
                ENTRANCE,
                LOCATION,
                OTHER -> true
                else -> false
            }
    }
}
