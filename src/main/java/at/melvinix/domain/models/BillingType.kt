package at.melvinix.domain.models

/**
 * Constant names double as their string form, so renaming one changes valueOf lookups.
 */
enum class BillingType {
    PER_MINUTE, // Zahlung pro Minute
    PER_KWH,    // Zahlung pro kWh
    PER_SESSION // Zahlung pro Ladesession
}
