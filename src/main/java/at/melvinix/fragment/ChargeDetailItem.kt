/*
 * One title and value row of the charge detail list, optionally bold.
 */
package at.melvinix.fragment

data class ChargeDetailItem(
    val title: String,
    val value: String,
    val isValueBold: Boolean = false
)
