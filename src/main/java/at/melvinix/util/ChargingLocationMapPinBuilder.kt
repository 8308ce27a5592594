/*
 * Draws a charging location map pin bitmap by stacking tinted drawable layers into a
 * LayerDrawable: the pin, a circle, a kW label with power text, an availability badge with a
 * count, and a DC bolt. The pin is then drawn over a shadow shifted 20 px down. Setters fill one
 * configuration object plus an optional context and cache. build() looks up the cache by the
 * configuration's hashCode and stores its result under the same key. Text insets are defined on a
 * 1000 px base and scaled to the layered drawable's intrinsic size.
 */
package at.melvinix.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import at.melvinix.R
import at.melvinix.whitelabeling.MapPinColorScheme
import at.melvinix.whitelabeling.WhitelabelingManager
import com.amulyakhare.textdrawable.TextDrawable

/**
 * A selected pin is scaled on both sides, so 80x100 becomes 100x125.
 */
private const val SELECTED_PIN_RESIZE_FACTOR = 1.25f

/**
 * A BitmapDrawable returns its own bitmap. Any other drawable is drawn into a new ARGB_8888 bitmap
 * at its intrinsic size, with sizes of 0 or below (such as -1 for no intrinsic size) clamped to 1
 * px.
 */
fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return this.bitmap
    }

    val width = if (this.intrinsicWidth <= 0) 1 else this.intrinsicWidth

    val height = if (this.intrinsicHeight <= 0) 1 else this.intrinsicHeight

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds must be set before draw, or the drawable draws into its default empty bounds.
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)

    return bitmap
}

/**
 * Each setter changes this instance and returns it. Values therefore carry over into later build()
 * calls on the same builder.
 */
class ChargingLocationMapPinBuilder {

    /**
     * When null, build() neither reads nor stores cached pins.
     */
    private var chargingLocationMapPinCache: ChargingLocationMapPinCache? = null

    /**
     * Stays null until context() is called; while null, build() loads no drawable layers.
     */
    private var context: Context? = null

    private var pinConfiguration = ChargingLocationPinConfiguration()
    /**
     * build() replaces this with the configured pin type's scheme. Both text helpers tint with it,
     * so they must run after that assignment.
     */
    private var mapPinColorScheme: MapPinColorScheme = WhitelabelingManager.mapPinColorSchemeOther

    private var mapPinTextFont: Typeface = Typeface.DEFAULT

    /**
     * If the bundled font can't be loaded, the default typeface is kept.
     */
    fun context(context: Context): ChargingLocationMapPinBuilder {
        this.context = context
        ResourcesCompat.getFont(context, R.font.inter_600_semibold)?.let {
            mapPinTextFont = it
        }
        return this
    }

    fun chargingLocationMapPinType(chargingLocationMapPinType: ChargingLocationMapPinType): ChargingLocationMapPinBuilder {
        pinConfiguration.chargingLocationMapPinType = chargingLocationMapPinType
        return this
    }

    fun isDcChargingLocation(isDcChargingLocation: Boolean): ChargingLocationMapPinBuilder {
        pinConfiguration.isDcChargingLocation = isDcChargingLocation
        return this
    }

    fun isUnderConstruction(isUnderConstruction: Boolean): ChargingLocationMapPinBuilder {
        pinConfiguration.isUnderConstruction = isUnderConstruction
        return this
    }

    fun badgeStatus(badgeStatus: MapPinBadgeStatus): ChargingLocationMapPinBuilder {
        pinConfiguration.badgeStatus = badgeStatus
        return this
    }

    fun isBadgeVisible(isBadgeVisible: Boolean): ChargingLocationMapPinBuilder {
        pinConfiguration.isBadgeVisible = isBadgeVisible
        return this
    }

    /**
     * A null count appears as "?" in the badge text.
     */
    fun availableEvsesCount(availableEvsesCount: Int?): ChargingLocationMapPinBuilder {
        pinConfiguration.availableEvsesCount = availableEvsesCount
        return this
    }

    fun totalEvsesCount(totalEvsesCount: Int?): ChargingLocationMapPinBuilder {
        pinConfiguration.totalEvsesCount = totalEvsesCount
        return this
    }

    /**
     * A null or empty value hides both the kW label and the power text. The string's length picks
     * the font size and inset.
     */
    fun maxChargingLocationPowerInKw(maxChargingLocationPowerInKw: String?): ChargingLocationMapPinBuilder {
        pinConfiguration.maxChargingLocationPowerInKw = maxChargingLocationPowerInKw
        return this
    }

    fun isSelected(isSelected: Boolean): ChargingLocationMapPinBuilder {
        pinConfiguration.isSelected = isSelected
        return this
    }

    fun mapPinCache(mapPinCache: ChargingLocationMapPinCache): ChargingLocationMapPinBuilder {
        this.chargingLocationMapPinCache = mapPinCache
        return this
    }

    /**
     * Returns a cached bitmap when one exists for the configuration's hash. Otherwise it builds
     * the layers bottom to top, sets the text insets, draws the result over the shadow, enlarges
     * selected pins and caches the final bitmap.
     */
    fun build(): Bitmap {
        val cacheBitmap = chargingLocationMapPinCache?.getMapPinFromCacheIfAvailable(pinConfiguration.hashCode())
        if (cacheBitmap != null) {
            return cacheBitmap
        }
        // Must come before any text drawable is created, because the text color is read from this
        // scheme.
        mapPinColorScheme = pinConfiguration.chargingLocationMapPinType.colorScheme

        val layerList = mutableListOf<Drawable>()

        // These are kept outside the layer list. The shadow is drawn separately with an offset,
        // and the text layers get their insets only after the LayerDrawable exists.
        var bottomShadowDrawable: Drawable? = null
        var stationPowerTextDrawable: TextDrawableWithLayerInsets? = null
        var evsesCountTextDrawable: TextDrawableWithLayerInsets? = null

        context?.let {
            bottomShadowDrawable = AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_shadow)?.apply {
                setTint(mapPinColorScheme.bottomShadowColor)
            }

            // Under-construction pins swap the kW circle, power text and badge for a worker icon.
            // Only the bolt layer is shared with the normal branch.
            if (pinConfiguration.isUnderConstruction) {
                AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_pin_underconstruction)?.apply {
                    setTint(mapPinColorScheme.pinColor)
                    layerList.add(this)
                }
                AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_circle_underconstruction)?.apply {
                    setTint(mapPinColorScheme.circleColorUnderConstruction)
                    layerList.add(this)
                }
                AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_underconstruction_worker)?.apply {
                    setTint(mapPinColorScheme.iconColorUnderConstruction)
                    layerList.add(this)
                }
            } else {
                AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_pin)?.apply {
                    setTint(mapPinColorScheme.pinColor)
                    layerList.add(this)
                }
                AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_kw_circle)?.apply {
                    setTint(mapPinColorScheme.circleColor)
                    layerList.add(this)
                }

                pinConfiguration.maxChargingLocationPowerInKw.let { chargingLocationMaxPowerInKw ->
                    if (chargingLocationMaxPowerInKw?.isNotEmpty() == true) {
                        AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_kw)?.apply {
                            setTint(mapPinColorScheme.textColor)
                            layerList.add(this)
                        }
                        // The text is added after the kW icon, so it is drawn above it.
                        stationPowerTextDrawable = createStationPowerNumberDrawable(chargingLocationMaxPowerInKw)
                        stationPowerTextDrawable?.textDrawable?.let { layerList.add(it) }
                    }
                }

                if (pinConfiguration.isBadgeVisible) {
                    AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_badge)?.apply {
                        setTint(
                            when (pinConfiguration.badgeStatus) {
                                MapPinBadgeStatus.EVSES_AVAILABLE -> mapPinColorScheme.badgeColorPlugAvailable
                                MapPinBadgeStatus.EVSES_UNAVAILABLE -> mapPinColorScheme.badgeColorPlugUnavailable
                                MapPinBadgeStatus.LOADING, MapPinBadgeStatus.UNKNOWN -> mapPinColorScheme.badgeColorPlugLoadingOrUnknown
                            }
                        )
                        layerList.add(this)
                    }

                    // While loading, the available count is always "?"; a total of 8 gives "?/8".
                    // Otherwise 3 of 8 gives "3/8", and a null count becomes "?".
                    var evsesCountText = "?/${pinConfiguration.totalEvsesCount?.toString() ?: "?" }"

                    if (pinConfiguration.badgeStatus != MapPinBadgeStatus.LOADING) {
                        evsesCountText =
                            "${pinConfiguration.availableEvsesCount?.toString() ?: "?"}/${pinConfiguration.totalEvsesCount?.toString() ?: "?" }"
                    }

                    evsesCountTextDrawable =
                        createBadgeTextDrawable(evsesCountText)
                    evsesCountTextDrawable?.textDrawable?.let { layerList.add(it) }
                }
            }

            // The bolt is added last in both branches, so it is drawn above every other layer. It
            // uses its own tint when the pin is under construction.
            if (pinConfiguration.isDcChargingLocation) {
                AppCompatResources.getDrawable(it, R.drawable.ic_pin_layer_bolt)?.apply {
                    setTint(if (pinConfiguration.isUnderConstruction) mapPinColorScheme.boltIconColorUnderConstruction else mapPinColorScheme.boltIconColor)
                    layerList.add(this)
                }
            }
        }

        // Layers are drawn in list order, so the first one added is at the bottom.
        val layerDrawable = LayerDrawable(layerList.toTypedArray())

        // the insets are given relative to a base drawable size of 1000 px
        val baseHeightInPx = 1000.toDouble()
        val baseWidthInPx = 1000.toDouble()

        // need to be adjusted in case the picture view boundaries change
        val currentResolutionHeight: Int = layerDrawable.intrinsicHeight

        val currentResolutionWidth: Int = layerDrawable.intrinsicWidth

        // With a 150 px tall layered drawable, factorY is 0.15, so a bottom inset of 220 becomes
        // 33 px.
        val factorY = currentResolutionHeight / baseHeightInPx

        val factorX = currentResolutionWidth / baseWidthInPx

        stationPowerTextDrawable?.let {
            // Drawables compare by reference, so indexOf finds this exact text layer.
            layerDrawable.setLayerInset(
                layerList.indexOf(it.textDrawable),
                (it.leftInset * factorX).toInt(),
                (it.topInset * factorY).toInt(),
                (it.rightInset * factorX).toInt(),
                (it.bottomInset * factorY).toInt()
            )
        }

        evsesCountTextDrawable?.let {
            layerDrawable.setLayerInset(
                layerList.indexOf(it.textDrawable),
                (it.leftInset * factorX).toInt(),
                (it.topInset * factorY).toInt(),
                (it.rightInset * factorX).toInt(),
                (it.bottomInset * factorY).toInt()
            )
        }

        val layerDrawableBitmap = layerDrawable.toBitmap()

        // A blank bitmap the same size as the layers, so the shadow and the pin share one
        // coordinate space.
        var mapPinBitmap = Bitmap.createBitmap(layerDrawableBitmap.width, layerDrawableBitmap.height, layerDrawableBitmap.config!!)
        val canvas = Canvas(mapPinBitmap)

        // save and restore limit the 20 px downward shift to the shadow. The pin is then drawn at
        // the origin on top of it.
        canvas.save()

        bottomShadowDrawable?.toBitmap()?.let { shadowBitmap ->
            canvas.translate(0f, 20f)
            canvas.drawBitmap(shadowBitmap, Matrix(), null)
        }

        canvas.restore()

        canvas.drawBitmap(layerDrawableBitmap, 0f, 0f, null)

        // Resizing happens after compositing, so the shadow is scaled along with the pin.
        if (pinConfiguration.isSelected) {
            mapPinBitmap = resizePin(mapPinBitmap, SELECTED_PIN_RESIZE_FACTOR)
        }

        // The bitmap is stored under the same hash key used for lookup, so a later build with an
        // equal hash returns it directly.
        chargingLocationMapPinCache?.addMapPinToCache(pinConfiguration.hashCode(), mapPinBitmap)

        return mapPinBitmap
    }

    /**
     * Strings of up to 2 characters use 12 dp and a bottom inset of 220. Exactly 3, such as "150",
     * use 11 dp and 200. Four or more use 8 dp and 200. Insets are in base units and scaled in
     * build().
     */
    private fun createStationPowerNumberDrawable(stationPowerInKw: String): TextDrawableWithLayerInsets {
        // the inset numbers depend on the size of the drawables
        var fontSize = ViewUtils.dpToPx(12)
        val leftInset = 0
        val rightInset = 0
        var bottomInset = 220

        if (stationPowerInKw.length == 3) {
            fontSize = ViewUtils.dpToPx(11)
            bottomInset = 200
        }

        if (stationPowerInKw.length > 3) {
            fontSize = ViewUtils.dpToPx(8)
            bottomInset = 200
        }

        // A transparent round background leaves only the text visible over the circle layer.
        val textDrawable = TextDrawable.builder().beginConfig().textColor(mapPinColorScheme.textColor).fontSize(fontSize).useFont(mapPinTextFont).endConfig().buildRound(stationPowerInKw, Color.TRANSPARENT)
        return TextDrawableWithLayerInsets(textDrawable, leftInset, 0, rightInset, bottomInset)
    }

    /**
     * "3/8" (under 4 characters) uses 10 dp with left and bottom insets of 555 and 600. "12/8" (4)
     * uses 8 dp with 570 and 610. "12/24" (5 or more) uses 6 dp with 575 and 605. The top and
     * right insets are 0.
     */
    private fun createBadgeTextDrawable(badgeText: String): TextDrawableWithLayerInsets {
        // the inset numbers depend on the size of the drawables

        var fontSize: Int
        var leftInset: Int
        var bottomInset: Int
        if (badgeText.length < 4) {
            fontSize = ViewUtils.dpToPx(10)
            leftInset = 555
            bottomInset = 600
        } else if (badgeText.length == 4) {
            fontSize = ViewUtils.dpToPx(8)
            leftInset = 570
            bottomInset = 610
        } else {
            fontSize = ViewUtils.dpToPx(6)
            leftInset = 575
            bottomInset = 605
        }

        // A transparent rounded rectangle with a 1 px radius, so only the text is visible.
        val textDrawable = TextDrawable.builder().beginConfig().textColor(mapPinColorScheme.textColor).fontSize(fontSize).useFont(mapPinTextFont).endConfig()
            .buildRoundRect(
                badgeText, Color.TRANSPARENT, 1
            )

        return TextDrawableWithLayerInsets(
            textDrawable, leftInset, 0, 0, bottomInset
        )
    }

    /**
     * Truncates both scaled sides and uses filtering. At 1.25, a 81x101 pin becomes 101x126.
     */
    @Suppress("SameParameterValue")
    private fun resizePin(bitmap: Bitmap, factor: Float): Bitmap {
        val mapPinBitmapWidth = (bitmap.width * factor).toInt()
        val mapPinBitmapHeight = (bitmap.height * factor).toInt()

        return Bitmap.createScaledBitmap(bitmap, mapPinBitmapWidth, mapPinBitmapHeight, true)
    }
}
