/*
 * Bundles a TextDrawable with one integer inset for each of its four sides.
 */
package at.melvinix.util

import com.amulyakhare.textdrawable.TextDrawable

internal data class TextDrawableWithLayerInsets(
    val textDrawable: TextDrawable,
    val leftInset: Int,
    val topInset: Int,
    val rightInset: Int,
    val bottomInset: Int,
)
