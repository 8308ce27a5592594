/*
 * Tests whether an operator, or any of its direct child operators, lists the country's
 * abbreviation.
 */
@file:JvmName("MultiSelectSpinnerKt")

package at.melvinix.view

import at.melvinix.domain.models.Operator

internal fun Operator.containsCountryConsiderChildOperators(country: Country): Boolean {
 if (countries.contains(country.getAbbreviation())) {
  return true
 }

 return childOperators?.any { it.countries.contains(country.getAbbreviation()) } ?: false
}
