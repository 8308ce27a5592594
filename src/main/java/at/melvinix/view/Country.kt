/*
 * Wraps a country code with its display name and decides the order in which countries are listed,
 * with flavor-dependent countries pinned to the front. Equality needs both the code and the name
 * to match, while hashing uses the code only.
 */
package at.melvinix.view

import at.melvinix.whitelabeling.WhitelabelingManager
import java.io.Serializable
import java.util.Locale

data class Country(private val abbreviation: String) : Comparable<Country>, Serializable {
 /**
  * Holds the country name according to the currently set locale
  */
 var countryName: String = ""
  private set

 init {
  // The name is resolved once from the default locale when the object is created, so it does not
  // follow later locale changes.
  countryName = Locale("", abbreviation).displayCountry
 }

 fun getAbbreviation(): String = abbreviation

 override fun equals(other: Any?): Boolean {
  if (other !is Country) {
   return false
  }
  return abbreviation == other.getAbbreviation() && countryName == other.countryName
 }

 override fun hashCode(): Int = abbreviation.hashCode()

 override fun compareTo(other: Country): Int {
  if (abbreviation == other.getAbbreviation()) {
   return 0
  }

  // In the PRE flavor CZ comes first, then AT, then the rest by name ignoring case, so [DE, AT,
  // CZ] sorts to CZ, AT, DE. Other flavors put AT first, then DE, then the rest by name.
  if (WhitelabelingManager.WHITELABELING_FLAVOR == WhitelabelingManager.WhitelabelingFlavor.PRE) {
   // Prioritize Czechia
   if (abbreviation == "CZ") {
    return -1
   } else if (other.getAbbreviation() == "CZ") {
    return 1
   }

   // Fallback priorisation: Austria
   if (abbreviation == "AT" && other.getAbbreviation() != "CZ") {
    return -1
   } else if (other.getAbbreviation() == "AT" && abbreviation != "CZ") {
    return 1
   }
  } else {
   // Prioritize Austria
   if (abbreviation == "AT") {
    return -1
   } else if (other.getAbbreviation() == "AT") {
    return 1
   }

   // Fallback priorisation: Germany
   if (abbreviation == "DE" && other.getAbbreviation() != "AT") {
    return -1
   } else if (other.getAbbreviation() == "DE" && abbreviation != "AT") {
    return 1
   }
  }

  return countryName.compareTo(other.countryName, true)
 }
}
