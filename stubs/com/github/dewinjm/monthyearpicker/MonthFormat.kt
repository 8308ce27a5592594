// Stand-in for the MonthYearPicker library, which the registry does not serve: only what this app calls.
package com.github.dewinjm.monthyearpicker

/** How the month picker writes the month names. */
enum class MonthFormat {
    /** Full names, e.g. "January". */
    LONG,
}
