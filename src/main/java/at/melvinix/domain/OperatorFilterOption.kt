/*
 * Models a filter's operator choices as three variants that each carry a mutable checked flag.
 * Callers derive new states with copyChecked, compare whole states with isSame, match entries
 * regardless of flag with isSameOption, and label them with getText.
 */
package at.melvinix.domain

import android.content.Context

import at.melvinix.R
import at.melvinix.util.SPUtils

import kotlinx.serialization.Serializable

@Serializable
sealed class OperatorFilterOption {

    /**
     * Defaults differ per variant: HomenetOperator and PartnerOperators start checked, and
     * OtherOperators starts unchecked.
     */
    abstract var isChecked: Boolean

    @Serializable
    data class HomenetOperator(
        val cpoId: String,
        val name: String,
        override var isChecked: Boolean = true,
    ) : OperatorFilterOption()

    @Serializable
    data class PartnerOperators(
        override var isChecked: Boolean = true,
    ) : OperatorFilterOption()

    @Serializable
    data class OtherOperators(
        override var isChecked: Boolean = false,
    ) : OperatorFilterOption()

    /**
     * Returns a new instance of the same variant and leaves this one unchanged.
     */
    fun copyChecked(isChecked: Boolean): OperatorFilterOption {
        return when (this) {
            is PartnerOperators -> {
                copy(isChecked = isChecked)
            }
            is OtherOperators -> {
                copy(isChecked = isChecked)
            }
            is HomenetOperator -> {
                copy(isChecked = isChecked)
            }
        }
    }

    fun isSame(other: OperatorFilterOption): Boolean {
        when (this) {
            is PartnerOperators -> {
                // Data-class equality here already compares the runtime class and the flag, so a
                // checked PartnerOperators matches only another checked PartnerOperators.
                if (this == other && this.isChecked == other.isChecked) {
                    return true
                }
            }
            is OtherOperators -> {
                if (this == other && this.isChecked == other.isChecked) {
                    return true
                }
            }
            is HomenetOperator -> {
                if (other is HomenetOperator
                    && this.cpoId == other.cpoId
                    && this.name == other.name
                    && this.isChecked == other.isChecked
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Ignores the flag. Home-network entries match by cpoId alone even when their names differ,
     * and each other variant matches any instance of its own class.
     */
    fun isSameOption(other: OperatorFilterOption): Boolean {
        return if (this is HomenetOperator && other is HomenetOperator) {
            this.cpoId == other.cpoId
        } else {
            this.javaClass == other.javaClass
        }
    }


    fun getText(context: Context): String {
        return when (this) {
            is PartnerOperators -> {
                // If no partner name is stored, an empty string is substituted into the label.
                context.getString(R.string.operators_partner, SPUtils.getWLPartnerName() ?: "")
            }
            is OtherOperators -> {
                context.getString(R.string.filter_other_operators)
            }
            is HomenetOperator -> {
                this.name
            }
        }
    }
}
