package at.melvinix.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Title styles are semibold, regular styles normal weight; the number in each name is the font
 * size in sp. Material styles stay at their defaults.
 */
fun getAppTypography(): AppTypography = AppTypography(
    material = Typography(),
    title18 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold),
    title16 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.SemiBold),
    title14 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold),
    title12 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
    reg20 = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Normal),
    reg16 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal),
    reg14 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
    reg12 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal),
    reg11 = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Normal),
)
