/*
 * Immutable form state holding optional date, id, price text and picked file with its encoded
 * form. Defaults: date editable, price valid, submit disabled.
 */
package at.melvinix.ui.homeCharging

import android.net.Uri
import org.threeten.bp.LocalDate

data class ChargingPriceState (
    val minDate: LocalDate? = null,
    val id: Int? = null,
    val selectedDate: LocalDate? = null,
    val encodedFile: String? = null,
    val dateEditable: Boolean = true,
    val priceValue: String? = null,
    val selectedFile: Uri? = null,
    val isPriceValid: Boolean = true,
    val canSubmit: Boolean = false
)
