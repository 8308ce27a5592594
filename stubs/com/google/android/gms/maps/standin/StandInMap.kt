// Stand-in for the map renderer of Google Play services, which cannot run here (no Play services
// app, no renderer): it stands behind the real GoogleMap, Marker, CameraUpdateFactory and
// BitmapDescriptorFactory of play-services-maps 19.0.0 through their delegate interfaces. The map
// holds markers, a camera with a Web Mercator projection over a viewport of the given size, and the
// click and camera listeners, which map clicks and marker clicks reach through clickMap/clickMarker.
package com.google.android.gms.maps.standin

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzah
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzan
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

/** A map of [width] x [height] pixels. [googleMap] is the real GoogleMap the app works with. */
class StandInMap(val width: Int, val height: Int) {

    /** A marker on the map; the real [Marker] reaches it through [delegate]. */
    inner class StandInMarker(options: MarkerOptions) {
        val id = "m${nextId++}"
        var position: LatLng = options.position
        var icon: Any? = options.icon?.zza()?.let { ObjectWrapper.unwrap(it) }
        var alpha = options.alpha
        var anchor = options.anchorU to options.anchorV
        var visible = options.isVisible
        var zIndex = options.zIndex
        var title: String? = options.title
        var snippet: String? = options.snippet
        var tag: IObjectWrapper? = null
        val delegate: zzah = proxy(zzah::class.java) { name, args ->
            // The calls of play-services-maps 19.0.0's Marker, by their obfuscated names
            when (name) {
                "zzj" -> position
                "zzw" -> { position = args[0] as LatLng; null }
                "zzt" -> { icon = ObjectWrapper.unwrap(args[0] as IObjectWrapper); null }
                "zzp" -> { alpha = args[0] as Float; null }
                "zzd" -> alpha
                "zzq" -> { anchor = args[0] as Float to args[1] as Float; null }
                "zzB" -> { visible = args[0] as Boolean; null }
                "zzI" -> visible
                "zzC" -> { zIndex = args[0] as Float; null }
                "zzf" -> zIndex
                "zzA" -> { title = args[0] as String?; null }
                "zzm" -> title
                "zzy" -> { snippet = args[0] as String?; null }
                "zzl" -> snippet
                "zzz" -> { tag = args[0] as IObjectWrapper?; null }
                "zzi" -> tag
                "zzk" -> id
                "zzo" -> markers.remove(this)
                "zzg" -> id.hashCode()
                "zzE" -> args[0] === this.delegate
                else -> null
            }
        }
    }

    private var nextId = 0
    val markers = mutableListOf<StandInMarker>()
    var camera = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f)
        private set
    var mapType = GoogleMap.MAP_TYPE_NORMAL
        private set
    private var myLocationEnabled = false
    private var cameraIdleListener: zzp? = null
    private var mapClickListener: zzan? = null
    private var markerClickListener: zzav? = null

    private val projection: IProjectionDelegate = proxy(IProjectionDelegate::class.java) { name, args ->
        when (name) {
            "toScreenLocation", "toScreenLocationWithAltitude" -> ObjectWrapper.wrap(toScreen(args[0] as LatLng))
            "fromScreenLocation" -> fromScreen(ObjectWrapper.unwrap<Point>(args[0] as IObjectWrapper))
            "getVisibleRegion" -> visibleRegion()
            else -> null
        }
    }
    private val uiSettings: IUiSettingsDelegate = proxy(IUiSettingsDelegate::class.java) { _, _ -> null }

    val googleMap = GoogleMap(proxy(IGoogleMapDelegate::class.java) { name, args ->
        when (name) {
            "getCameraPosition" -> camera
            "moveCamera" -> moveTo(args[0] as IObjectWrapper, null)
            "animateCamera" -> moveTo(args[0] as IObjectWrapper, null)
            "animateCameraWithCallback" -> moveTo(args[0] as IObjectWrapper, args[1] as zzd?)
            "animateCameraWithDurationAndCallback" -> moveTo(args[0] as IObjectWrapper, args[2] as zzd?)
            "getMaxZoomLevel" -> MAX_ZOOM
            "getMinZoomLevel" -> MIN_ZOOM
            "addMarker" -> StandInMarker(args[0] as MarkerOptions).also { markers.add(it) }.delegate
            "clear" -> markers.clear()
            "getProjection" -> projection
            "getUiSettings" -> uiSettings
            "getMapType" -> mapType
            "setMapType" -> { mapType = args[0] as Int; null }
            "isMyLocationEnabled" -> myLocationEnabled
            "setMyLocationEnabled" -> { myLocationEnabled = args[0] as Boolean; null }
            "setOnCameraIdleListener" -> { cameraIdleListener = args[0] as zzp?; null }
            "setOnMapClickListener" -> { mapClickListener = args[0] as zzan?; null }
            "setOnMarkerClickListener" -> { markerClickListener = args[0] as zzav?; null }
            else -> null
        }
    })

    /** The markers the map shows, as the real Marker objects */
    val visibleMarkers: List<StandInMarker>
        get() = markers.filter { it.visible }

    /** A tap on [marker]; without a marker click listener or when it declines, nothing happens. */
    fun clickMarker(marker: StandInMarker): Boolean = markerClickListener?.zzb(marker.delegate) ?: false

    /** A tap on the map where no marker is */
    fun clickMap(position: LatLng) {
        mapClickListener?.zzb(position)
    }

    /** The marker of the real [Marker] the app holds */
    fun markerOf(marker: Marker): StandInMarker? = markers.firstOrNull { it.id == marker.id }

    private fun moveTo(update: IObjectWrapper, callback: zzd?) {
        val move = ObjectWrapper.unwrap<(StandInMap) -> CameraPosition>(update)
        val target = move(this)
        camera = CameraPosition(target.target, target.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM), 0f, 0f)
        callback?.zzb()
        // As on a device, the camera reports idle after the move, not within it.
        Handler(Looper.getMainLooper()).post { cameraIdleListener?.zzb() }
    }

    /** World pixel coordinates at the camera's zoom: 256 pixels span the world at zoom 0 */
    private fun world(position: LatLng, zoom: Float = camera.zoom): Pair<Double, Double> {
        val size = TILE * 2.0.pow(zoom.toDouble())
        val sinLat = sin(Math.toRadians(position.latitude)).coerceIn(-0.9999, 0.9999)
        return (position.longitude + 180) / 360 * size to (0.5 - ln((1 + sinLat) / (1 - sinLat)) / (4 * PI)) * size
    }

    private fun fromWorld(x: Double, y: Double, zoom: Float = camera.zoom): LatLng {
        val size = TILE * 2.0.pow(zoom.toDouble())
        val latitude = Math.toDegrees(2 * atan(exp((0.5 - y / size) * 2 * PI)) - PI / 2)
        return LatLng(latitude, x / size * 360 - 180)
    }

    private fun toScreen(position: LatLng): Point {
        val (x, y) = world(position)
        val (cx, cy) = world(camera.target)
        return Point((x - cx + width / 2.0).toInt(), (y - cy + height / 2.0).toInt())
    }

    private fun fromScreen(point: Point): LatLng {
        val (cx, cy) = world(camera.target)
        return fromWorld(cx + point.x - width / 2.0, cy + point.y - height / 2.0)
    }

    private fun visibleRegion(): VisibleRegion {
        val nearLeft = fromScreen(Point(0, height))
        val farRight = fromScreen(Point(width, 0))
        return VisibleRegion(
            nearLeft, fromScreen(Point(width, height)), fromScreen(Point(0, 0)), farRight,
            LatLngBounds(nearLeft, farRight)
        )
    }

    /** The camera that shows [bounds] within [w] x [h] pixels less [padding] on each side */
    private fun fit(bounds: LatLngBounds, w: Int, h: Int, padding: Int): CameraPosition {
        val (west, north) = world(LatLng(bounds.northeast.latitude, bounds.southwest.longitude), 0f)
        val (east, south) = world(LatLng(bounds.southwest.latitude, bounds.northeast.longitude), 0f)
        val zoom = min(
            log2((w - 2 * padding) / (east - west).coerceAtLeast(1e-9)),
            log2((h - 2 * padding) / (south - north).coerceAtLeast(1e-9))
        ).toFloat().coerceIn(MIN_ZOOM, MAX_ZOOM)
        return CameraPosition(fromWorld((west + east) / 2, (north + south) / 2, 0f), zoom, 0f, 0f)
    }

    companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
        private const val TILE = 256.0

        private fun camera(move: (StandInMap) -> CameraPosition): IObjectWrapper = ObjectWrapper.wrap(move)

        private fun zoomed(map: StandInMap, zoom: Float) = CameraPosition(map.camera.target, zoom, 0f, 0f)

        /**
         * Puts the stand-in camera updates and bitmap descriptors behind CameraUpdateFactory and
         * BitmapDescriptorFactory, as initializing the Maps SDK does on a device.
         */
        fun install() {
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { name, args ->
                when (name) {
                    "newCameraPosition" -> camera { args[0] as CameraPosition }
                    "newLatLng" -> camera { CameraPosition(args[0] as LatLng, it.camera.zoom, 0f, 0f) }
                    "newLatLngZoom" -> camera { CameraPosition(args[0] as LatLng, args[1] as Float, 0f, 0f) }
                    "newLatLngBounds" -> camera { it.fit(args[0] as LatLngBounds, it.width, it.height, args[1] as Int) }
                    "newLatLngBoundsWithSize" -> camera { it.fit(args[0] as LatLngBounds, args[1] as Int, args[2] as Int, args[3] as Int) }
                    "zoomTo" -> camera { zoomed(it, args[0] as Float) }
                    "zoomBy", "zoomByWithFocus" -> camera { zoomed(it, it.camera.zoom + args[0] as Float) }
                    "zoomIn" -> camera { zoomed(it, it.camera.zoom + 1) }
                    "zoomOut" -> camera { zoomed(it, it.camera.zoom - 1) }
                    "scrollBy" -> camera {
                        CameraPosition(it.fromScreen(Point((it.width / 2 + args[0] as Float).toInt(), (it.height / 2 + args[1] as Float).toInt())), it.camera.zoom, 0f, 0f)
                    }
                    else -> null
                }
            })
            // A descriptor holds what it was made from: the bitmap, asset, file, resource or hue,
            // or "default" for the default marker.
            BitmapDescriptorFactory.zza(proxy(zzi::class.java) { _, args -> ObjectWrapper.wrap(args.firstOrNull() ?: "default") })
        }

        /** An implementation of [type] that answers each call by its method name */
        private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                val arguments = args ?: emptyArray()
                when (method.name) {
                    "equals" -> self === arguments[0]
                    "hashCode" -> System.identityHashCode(self)
                    "toString" -> "${type.simpleName} stand-in"
                    "asBinder" -> null
                    else -> answer(method.name, arguments).takeIf { method.returnType != Void.TYPE }
                        ?: defaultOf(method.returnType)
                }
            })

        private fun defaultOf(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            else -> null
        }
    }
}
