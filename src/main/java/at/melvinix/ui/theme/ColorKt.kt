/*
 * Defines top-level colors: a base light set, two suffixed light sets and four status colors, each
 * built from a 0xAARRGGBB value whose top byte is alpha.
 */
package at.melvinix.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Alpha 0x85 here and 0xC8 on the next line make both disabled colors partly transparent, while
 * every other constant has alpha 0xFF.
 */
val light_color_background_disabled = Color(0x85CACACA)
val light_color_on_background_disabled = Color(0xC8515151)
val light_color_error = Color(0xFFB3261E)
val light_color_primary = Color(0xFF62513D)
val light_color_on_primary = Color(0xFFFFFFFF)
val light_color_secondary = Color(0xFFE0DF00)
val light_color_on_secondary = Color(0xFF62513D)
val light_color_background = Color(0xFFF2F2F2)
val light_color_on_background = Color(0xFF1D1B20)
val light_color_surface = Color(0xFFFFFFFF)
val light_color_on_surface = Color(0xFF1D1B20)
val light_color_label = Color(0xFF515151)
/**
 * Each suffixed set repeats the general roles but has no error or disabled entries.
 */
val light_color_primary_OMV = Color(0xFF003366)
val light_color_on_primary_OMV = Color(0xFFFFFFFF)
val light_color_secondary_OMV = Color(0xFF33CC00)
val light_color_on_secondary_OMV = Color(0xFFFFFFFF)
val light_color_background_OMV = Color(0xFFF2F2F2)
val light_color_on_background_OMV = Color(0xFF1D1B20)
val light_color_surface_OMV = Color(0xFFFFFFFF)
val light_color_on_surface_OMV = Color(0xFF1D1B20)
val light_color_label_OMV = Color(0xFF515151)
val light_color_primary_PRE = Color(0xFF00205B)
val light_color_on_primary_PRE = Color(0xFFFFFFFF)
val light_color_secondary_PRE = Color(0xFFD22630)
val light_color_on_secondary_PRE = Color(0xFFFFFFFF)
val light_color_background_PRE = Color(0xFFF2F2F2)
val light_color_on_background_PRE = Color(0xFF1D1B20)
val light_color_surface_PRE = Color(0xFFFFFFFF)
val light_color_on_surface_PRE = Color(0xFF1D1B20)
val light_color_label_PRE = Color(0xFF515151)
/**
 * The status colors have no light prefix and no matching AppColorScheme field.
 */
val color_status_gray = Color(0xFFCACACA)
val color_status_green = Color(0xFFA3E000)
val color_status_blue = Color(0xFF00BEE0)
val color_status_red = Color(0xFFE41E1E)
