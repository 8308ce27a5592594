/*
 * Bundles a Material Typography with extra title and regular text styles into one immutable value,
 * with each style named by a number such as title18 or reg11.
 */
package at.melvinix.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle

@Immutable
class AppTypography(
    val material: Typography,
    //Title
    val title18: TextStyle,
    val title16: TextStyle,
    val title14: TextStyle,
    val title12: TextStyle,
    //Regular
    val reg20: TextStyle,
    val reg16: TextStyle,
    val reg14: TextStyle,
    val reg12: TextStyle,
    val reg11: TextStyle

)
