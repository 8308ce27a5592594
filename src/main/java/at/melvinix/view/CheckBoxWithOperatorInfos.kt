/*
 * Links a dialog checkbox to its country section and operator, null for the partner box.
 */
package at.melvinix.view

import androidx.appcompat.widget.AppCompatCheckBox
import at.melvinix.domain.models.Operator

data class CheckBoxWithOperatorInfos(
 val checkBox: AppCompatCheckBox,
 val country: Country,
 val operator: Operator?
)
