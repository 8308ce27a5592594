/*
 * Wraps a country code, derives its localized display name, and sorts countries with favoured
 * codes first and all others by name.
 */
package at.melvinix.util

import java.io.Serializable
import java.util.Locale

data class Country(val abbreviation: String) : Comparable<Country>, Serializable {

    var countryName: String = ""
        private set

    init {
        val loc = Locale("", abbreviation)
        // The name follows the default locale at construction time.
        countryName = loc.displayCountry
    }

    override fun equals(other: Any?): Boolean {
        return other is Country && abbreviation == other.abbreviation && countryName == other.countryName
    }

    override fun hashCode(): Int {
        // Hashing only the abbreviation stays consistent with equals, since equal countries share
        // it.
        return abbreviation.hashCode()
    }

    override fun compareTo(other: Country): Int {
        if (abbreviation == other.abbreviation) return 0
        // PRE builds put CZ first; other builds put AT first, then DE, so [FR, DE, AT] sorts to
        // [AT, DE, FR].
        if (BuildConfigHelper.isPREApp()) {
            if (abbreviation == "CZ")
                return -1
            else if (other.abbreviation == "CZ")
                return 1
        } else {
            if (abbreviation == "AT")
                return -1
            else if (other.abbreviation == "AT")
                return 1
            if (abbreviation == "DE" && other.abbreviation != "AT")
                return -1
            else if (other.abbreviation == "DE" && abbreviation != "AT")
                return 1
        }

        // All remaining pairs compare display names, ignoring case.
        return countryName.compareTo(other.countryName, true)
    }

    override fun toString(): String {
        return "Country(abbreviation=$abbreviation)"
    }
}
