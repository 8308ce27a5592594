/*
 * Maps a role string to Role; only the exact text FLEET_DRIVER matches, and anything else gives
 * null.
 */
package at.melvinix.domain.models

enum class Role(val role: String) {
    FLEET_DRIVER("FLEET_DRIVER");

    companion object {
        fun parse(role: String): Role? {
            return if (role == "FLEET_DRIVER") FLEET_DRIVER
            else null
        }
    }
}
