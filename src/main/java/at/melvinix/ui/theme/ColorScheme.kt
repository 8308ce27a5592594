/*
 * Defines the three light AppColorScheme instances, one for each whitelabeling flavor, that
 * AppTheme chooses between. Each pairs its own primary, secondary, background, surface and label
 * colors with one error color and one pair of disabled colors that all three share.
 */
package at.melvinix.ui.theme

/**
 * Built from the unsuffixed color constants. Besides being used for the SMATRICS flavor, it is the
 * fallback LocalColors returns when read outside any provider.
 */
val lightColorSchemeSmatrics = AppColorScheme(
    primary = light_color_primary,
    onPrimary = light_color_on_primary,
    secondary = light_color_secondary,
    onSecondary = light_color_on_secondary,
    background = light_color_background,
    onBackground = light_color_on_background,
    surface = light_color_surface,
    onSurface = light_color_on_surface,
    label = light_color_label,
    error = light_color_error,
    backgroundDisabled = light_color_background_disabled,
    onBackgroundDisabled = light_color_on_background_disabled,
)

/**
 * Only the nine brand colors carry the _OMV suffix. Error and the disabled pair come from the
 * unsuffixed set, so editing those constants changes every flavor.
 */
val lightColorSchemeOMV = AppColorScheme(
    primary = light_color_primary_OMV,
    onPrimary = light_color_on_primary_OMV,
    secondary = light_color_secondary_OMV,
    onSecondary = light_color_on_secondary_OMV,
    background = light_color_background_OMV,
    onBackground = light_color_on_background_OMV,
    surface = light_color_surface_OMV,
    onSurface = light_color_on_surface_OMV,
    label = light_color_label_OMV,
    error = light_color_error,
    backgroundDisabled = light_color_background_disabled,
    onBackgroundDisabled = light_color_on_background_disabled,
)

/**
 * Same pattern with the _PRE set. A new AppColorScheme parameter without a default must be filled
 * in all three schemes.
 */
val lightColorSchemePRE = AppColorScheme(
    primary = light_color_primary_PRE,
    onPrimary = light_color_on_primary_PRE,
    secondary = light_color_secondary_PRE,
    onSecondary = light_color_on_secondary_PRE,
    background = light_color_background_PRE,
    onBackground = light_color_on_background_PRE,
    surface = light_color_surface_PRE,
    onSurface = light_color_on_surface_PRE,
    label = light_color_label_PRE,
    error = light_color_error,
    backgroundDisabled = light_color_background_disabled,
    onBackgroundDisabled = light_color_on_background_disabled,
)
