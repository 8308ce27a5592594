/*
 * Shows charging locations as clustered pins on a Google Map, either browsing every location the
 * app loads or showing one location handed in through setSingleChargingLocationToShowInFocus
 * before the view is created. Loaded locations are kept in b2CChargingLocations, keyed by id and
 * written under chargingLocationsModificationMutex. refreshMapMarkers turns that map into cluster
 * items, and each item draws its pin from the latest entry through getDynamicMarkerIconBitmap.
 * Camera-idle events drive EVSE status reloads and debounced bounding-box loads. Tapping a pin
 * selects it, refreshes its data in the background and fills the details panel through
 * updateBottomSheet, while tapping the bare map clears the selection. The map arrives later
 * through getMapAsync, so map-touching methods check isMapReady, and the camera is saved to
 * SmatricsApplication.lastCameraPosition on hide or destroy and restored in onMapReady.
 */
package at.melvinix.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Range
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.melvinix.DetailActivity
import at.melvinix.MainActivity
import at.melvinix.R
import at.melvinix.SmatricsApplication
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.databinding.FragmentStationMapBinding
import at.melvinix.databinding.UnitItemBinding
import at.melvinix.domain.ChargingLocationFilter
import at.melvinix.domain.models.ConnectorPlugType
import at.melvinix.domain.models.Coordinates
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.domain.models.DisplayLocationWithEvses
import at.melvinix.domain.models.LocationSearchResult
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.domain.repository.SearchLocationRepository
import at.melvinix.logging.FirebaseEvent
import at.melvinix.logging.FirebaseEventLogger
import at.melvinix.model.ChargingLocationEntityComparator
import at.melvinix.model.StationHelper
import at.melvinix.model.StationLayoutHelper
import at.melvinix.util.BuildConfigHelper
import at.melvinix.util.ChargingLocationMapPinBuilder
import at.melvinix.util.ChargingLocationMapPinCache
import at.melvinix.util.DynamicShortcutManager
import at.melvinix.util.LastKnownLocationProvider
import at.melvinix.util.MapPinBadgeStatus
import at.melvinix.util.MapUtils
import at.melvinix.util.SPUtils
import at.melvinix.util.viewBinding
import at.melvinix.util.ViewUtils
import at.melvinix.whitelabeling.WhitelabelingManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The map, the cluster manager, the map click handler and the cluster bottom sheet all call back
 * into this fragment through the interfaces it implements, and each registers it as listener in
 * onMapReady, setupClusterer or onClusterClick.
 */
@Suppress("TooManyFunctions")
@AndroidEntryPoint
class StationMapFragment :
    Hilt_StationMapFragment(R.layout.fragment_station_map),
    OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<StationMapFragment.ChargingLocationClusterItem>,
    ClusterManager.OnClusterItemClickListener<StationMapFragment.ChargingLocationClusterItem>,
    GoogleMap.OnMapClickListener,
    ClusterLocationsBottomSheetDialogFragment.ClusterLocationsBottomSheetListener {

    @Inject
    lateinit var operatorRepository: OperatorRepository

    /**
     * Handed to every pin builder in getDynamicMarkerIconBitmap, so all pins of this fragment
     * share one cache instance.
     */
    @Inject
    lateinit var chargingLocationMapPinCache: ChargingLocationMapPinCache

    /**
     * Supplies the selected search result used to place the search marker, and is cleared by the
     * close button of the search bar.
     */
    @Inject
    lateinit var searchLocationRepository: SearchLocationRepository

    private var inflater: LayoutInflater? = null

    /** Whether the map is ready to be used */
    internal var isMapReady = false

    /** The GoogleMap instance */
    internal lateinit var map: GoogleMap

    /** Map padding relative to the bottom */
    private var mapPadding = 0

    /** The Height of the actionbar */
    private var actionBarSize = 0

    /** The selected unit (map pin) */
    internal var selectedChargingLocationItem: ChargingLocationClusterItem? = null

    /** The charging location shown alone on the map */
    private var singleChargingLocationEntityInFocus: DisplayLocationWithEvses? = null

    /** is single charging location detail visible */
    private var selectedChargingLocationDetailsVisible: Boolean = false

    /** The currently visible bounds of the map */
    private var currentMapLatLngBounds: LatLngBounds? = null

    /** The filter menu item */
    private var actionFilterItem: MenuItem? = null

    /** Stores whether the location permission is granted or not */
    private var isLocationEnabledByUser = false

    /** The map renderer */
    private var clusterRenderer: DefaultClusterRenderer<ChargingLocationClusterItem>? = null

    /** The cluster manager */
    private var clusterManager: ClusterManager<ChargingLocationClusterItem>? = null

    /** The marker for a searched location */
    internal var searchLocationMarker: Marker? = null

    /** Whether the initial zoom to user location has taken place or not */
    private var zoomedToUserLocation = false

    /**
     * Assigned in updateBottomSheet from the progress spinner inside the details container each
     * time the panel is filled.
     */
    private var progressBarDetailView: ProgressBar? = null

    /** Holds all the unit items which have been loaded by the API and should be displayed in the map */
    internal val b2CChargingLocations: MutableMap<String, DisplayLocationWithEvses> = mutableMapOf()

    /** A job responsible of loading the charging locations inside the visible bounding box */
    private var boundingBoxLocationsJob: Job? = null

    /**
     * Bound to the view created in onCreateView, so it may only be read while the fragment has a
     * view.
     */
    internal val binding: FragmentStationMapBinding by viewBinding(FragmentStationMapBinding::bind)

    /** Necessary to make sure only one job reloads the status of visible locations */
    private var statusUpdateJob: Job? = null

    /** Used to periodically update the EVSE status of visible items */
    private var evseStatusUpdateJob: Job? = null

    /** The font for the cluster label */
    internal var clusterFont: Typeface = Typeface.DEFAULT

    /** A mutex to prevent multiple jobs from modifying the map of charging locations simultaneously */
    internal val chargingLocationsModificationMutex = Mutex()

    /** Whether a single charging location is in focus or not */
    fun isSingleChargingLocationInFocus() = singleChargingLocationEntityInFocus != null

    /**
     * Use this to show a single units on map
     */
    fun setSingleChargingLocationToShowInFocus(chargingLocation: DisplayLocationWithEvses) {
        // Only stored here; onViewCreated, onMapReady and onCreateOptionsMenu read it to pick the
        // mode, so it must be set before the fragment's view is created to take effect.
        singleChargingLocationEntityInFocus = chargingLocation
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to the container; the fragment manager attaches the returned
        // root itself.
        val rootView = inflater.inflate(R.layout.fragment_station_map, container, false)
        this.inflater = inflater
        return rootView
    }

    private fun setupActionBar() {
        val activity = activity as MainActivity?
        activity?.let {
            it.showToolbarLogo()
            it.supportActionBar?.setDisplayUseLogoEnabled(false)
            it.supportActionBar?.setDisplayShowTitleEnabled(false)
            // In single-location mode the home button shows a back arrow, in browsing mode the
            // menu icon.
            it.supportActionBar?.setHomeAsUpIndicator(
                if (isSingleChargingLocationInFocus()) {
                    R.drawable.back_normal
                } else {
                    R.drawable.ic_menu
                }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionBar()
        initializeUiSpecifications()
        // The map is delivered later to onMapReady; until then isMapReady stays false and
        // map-dependent calls return early.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        this.viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle starts the search-state collection each time the view reaches
            // STARTED and cancels it when the view stops, so no search updates arrive while the
            // view is in the background.
            this@StationMapFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeSearchState(this@StationMapFragment, this)
            }
        }

        this.viewLifecycleOwner.lifecycleScope.launch {
            // Browsing mode keeps the observer running on the IO dispatcher for the life of the
            // view scope; single mode instead puts the one location into the shared map and shows
            // it.
            if (!isSingleChargingLocationInFocus()) {
                withContext(Dispatchers.IO) {
                    ChargingLocationsObserver(this@StationMapFragment).observe()
                }
            } else {
                // Locked because the same map is written by other coroutines, such as the pin-tap
                // refresh in onMapItemClicked.
                chargingLocationsModificationMutex.withLock {
                    val singleChargingLocationToShow = singleChargingLocationEntityInFocus!!
                    b2CChargingLocations[singleChargingLocationToShow.id] = singleChargingLocationToShow
                    // If the map is not ready yet both calls return at once; onMapReady then
                    // refreshes the markers and zooms to the focused location itself.
                    this@StationMapFragment.refreshMapMarkers()
                    this@StationMapFragment.executeSuitableCameraMovementAfterChargingLocationRefresh()
                    (activity as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.back_normal)
                }
            }
        }

        // Setup the actions menu
        setHasOptionsMenu(true)

        this.binding.btnSatellite.setOnClickListener {
            toggleMapType()
        }

        this.binding.btnScanMap.setOnClickListener {
            onScanMapClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.QrCodeScannerOpen)
        }

        this.binding.btnLocate.setOnClickListener {
            onLocateClick()
            FirebaseEventLogger.logEvent(FirebaseEvent.LocationButtonTap)
        }

        this.binding.etSearchBar.setOnClickListener {
            onSearchClick()
        }

        this.binding.ivSearchClose.setOnClickListener {
            // Clearing the repository and the text field together keeps the shown query and the
            // selected search result in step.
            searchLocationRepository.clearSearch()
            this.binding.etSearchBar.setText("")
        }
    }

    /**
     * Moves the camera to a suitable location after reloading all units on the map.
     * There are several different scenarios when this method is called:
     * 1. A single charging location is in focus.
     *      -> zooms to this charging location.
     * 2. A camera position was saved and the search location changed or a filter was applied.
     *      -> centers on the closest unit to the searched location or to the current camera center.
     * 3. The initial location has not been zoomed to yet.
     *      -> centers on the closest unit to the last known user position (or on the user or default position)
     */
    internal fun executeSuitableCameraMovementAfterChargingLocationRefresh() {
        // The camera cannot be moved before onMapReady has stored the map, so callers running
        // earlier get no camera change.
        if (!isMapReady) {
            return
        }
        val chargingLocationInFocus = if (isSingleChargingLocationInFocus()) {
            singleChargingLocationEntityInFocus!!
        } else {
            null
        }
        if (chargingLocationInFocus != null) {
            // Show only the charging location in focus
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(chargingLocationInFocus.coordinates.latitude, chargingLocationInFocus.coordinates.longitude),
                    14f
                )
            )
        } else if (SmatricsApplication.lastCameraPosition != null) {
            val locationSearchResult =
                (searchLocationRepository.selectedLocationFlow.value as? LocationSearchResult.Success)

            // Are the values of the searched position and marker the same?
            val positionSearchLocation = locationSearchResult?.coordinates
            val markerSearchLocation =
                searchLocationMarker?.position?.let { Coordinates(it.latitude, it.longitude) }
            // Both sides null also counts as equal, so with no search and no marker this branch
            // only runs when a filter was applied; a new search result at coordinates where no
            // marker sits yet makes them differ and the marker is placed again.
            val searchedLocationAndMarkerPositionIsEqual = positionSearchLocation == markerSearchLocation

            // A filter may have been applied without a change of the searched location
            if (!searchedLocationAndMarkerPositionIsEqual ||
                (requireActivity() as? MainActivity)?.filterWasApplied == true
            ) {
                val centerPosition = map.cameraPosition.target
                // The Location only carries the centre coordinates to the comparator used in
                // getNearestChargingLocationToLocation.
                val centerPositionLocation: Location = Location("").apply {
                    latitude = centerPosition.latitude
                    longitude = centerPosition.longitude
                }
                // Remove old search marker and add a new one
                searchLocationMarker?.remove()
                // With a search result the marker is placed at it and the search point replaces
                // the camera centre as reference; without one the current camera centre is used
                // both as reference and as the point kept in view.
                val markerPosition = if (positionSearchLocation != null) {
                    searchLocationMarker =
                        map.addMarker(
                            MarkerOptions().position(
                                LatLng(
                                    positionSearchLocation.latitude,
                                    positionSearchLocation.longitude
                                )
                            )
                        )
                    centerPositionLocation.latitude = positionSearchLocation.latitude
                    centerPositionLocation.longitude = positionSearchLocation.longitude
                    LatLng(positionSearchLocation.latitude, positionSearchLocation.longitude)
                } else {
                    centerPosition
                }
                val nearestPosition = getNearestChargingLocationToLocation(centerPositionLocation)
                // The camera only moves when a location was found and it is off-screen or a search
                // is active; a filter change whose nearest location is already visible leaves the
                // camera where it is.
                if (nearestPosition != null && (!isChargingLocationCurrentlyVisibleOnMap(nearestPosition) || positionSearchLocation != null)) {
                    map.animateCamera(
                        MapUtils.createCameraUpdateShowNearestChargingLocation(
                            markerPosition,
                            nearestPosition,
                            calculateMapBoundingBoxConstraints()
                        )
                    )
                }
                (requireActivity() as MainActivity).filterWasApplied = false
            }
        } else if (!zoomedToUserLocation) {
            // Set by the fused location listener in onResume, so it can still be null on the first
            // refresh.
            val lastKnownLocation = LastKnownLocationProvider.lastKnownLocation
            if (lastKnownLocation != null) {
                val nearChargingLocation = this.getNearestChargingLocationToLocation(lastKnownLocation)
                if (nearChargingLocation != null) {
                    this.map.animateCamera(
                        MapUtils.createCameraUpdateShowNearestChargingLocation(
                            LatLng(lastKnownLocation.latitude, lastKnownLocation.longitude),
                            nearChargingLocation,
                            calculateMapBoundingBoxConstraints()
                        )
                    )
                    // Marks the initial zoom as done so later refreshes in this branch leave the
                    // camera alone.
                    zoomedToUserLocation = true
                } else {
                    // No locations are loaded yet, so the camera falls back to the user's position
                    // through the locate action, which may show the permission dialog instead.
                    onLocateClick()
                    zoomedToUserLocation = true
                }
            } else {
                // Without any known position the camera goes to the default area from MapUtils,
                // fitted to the current bounding-box constraints.
                this.map.moveCamera(
                    MapUtils.createDefaultLocationCameraUpdate(
                        calculateMapBoundingBoxConstraints()
                    )
                )
                zoomedToUserLocation = true
            }
        }
    }

    private fun isChargingLocationCurrentlyVisibleOnMap(
        chargingLocation: DisplayLocationWithEvses
    ): Boolean {
        val chargingLocationPosition = LatLng(
            chargingLocation.coordinates.latitude,
            chargingLocation.coordinates.longitude
        )
        // Reads the projection of the current camera, so the answer reflects the region shown at
        // call time and not the target of a running animation.
        return map.projection.visibleRegion.latLngBounds.contains(chargingLocationPosition)
    }

    /**
     * Sorts every loaded location with a comparator built from the given position and returns the
     * first one, which callers treat as nearest; an empty map gives null.
     */
    private fun getNearestChargingLocationToLocation(lastKnownLocation: Location): DisplayLocationWithEvses? {
        val nearChargingLocation =
            b2CChargingLocations.values.sortedWith(ChargingLocationEntityComparator(lastKnownLocation)).getOrNull(0)
        return nearChargingLocation
    }

    override fun onResume() {
        super.onResume()

        // Hide the scan button if charging is disabled
        if (!WhitelabelingManager.CHARGING_FEATURE_ENABLED) {
            // The scan button stays hidden for builds without charging; the checks further down
            // only change its icon and text.
            this.binding.btnScanMap.visibility = View.GONE
        }

        // Update known position visually if not yet present
        if (!isSingleChargingLocationInFocus()) {
            // Each resume asks for the latest fused location, stores it for the rest of the app
            // and re-runs the camera logic, which only acts if no camera position was saved and
            // the initial zoom has not happened.
            val mainActivity = activity as MainActivity?
            mainActivity?.fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                LastKnownLocationProvider.lastKnownLocation = location
                this.executeSuitableCameraMovementAfterChargingLocationRefresh()
            }
        }

        // Uses the fragment's own scope rather than the view's, so this work is tied to the
        // fragment lifecycle.
        lifecycleScope.launch {
            // Refresh the marker of the selected unit
            selectedChargingLocationItem?.let {
                // The selected item's EVSE data is cached off the main thread first, then its pin
                // is redrawn as selected on the main thread.
                withContext(Dispatchers.IO) {
                    cacheChargingLocationEvses(this@StationMapFragment, it)
                }
                updateMarkerIcon(it, true)
            }

            // Check if the location permission was granted in the meantime
            val mainActivity = activity as? MainActivity
            mainActivity?.let {
                // Re-read on every resume because the user may have granted or revoked location
                // access in settings meanwhile; it decides whether the distance is shown in the
                // details panel.
                isLocationEnabledByUser = it.checkLocationEnabled()
            }

            setLastReducedCallInDebugAlertDialog()

            updateBottomSheet()

            // Single-location mode shows only the map, pin and details panel, so all browse
            // controls are hidden.
            if (isSingleChargingLocationInFocus()) {
                binding.btnScanMap.visibility = View.GONE
                binding.btnLocate.visibility = View.GONE
                binding.btnSatellite.visibility = View.GONE
                binding.llSearchBar.visibility = View.GONE
            }

            if (WhitelabelingManager.CHARGING_FEATURE_ENABLED) {
                // While a charging process is active the button leads to the current charge and
                // the dynamic shortcut offers the same target; otherwise both offer scanning.
                if (chargingProcessRepository.currentChargingProcess.value != null) {
                    binding.btnScanMap.setIconResource(R.drawable.ic_bolt)
                    binding.btnScanMap.text = getText(R.string.menu_current_charges)
                    // dynamic shortcuts
                    DynamicShortcutManager.setAvailableShortcuts(
                        listOf(DynamicShortcutManager.Shortcut.CURRENT_CHARGE),
                        requireActivity()
                    )
                } else {
                    binding.btnScanMap.setIconResource(R.drawable.ic_baseline_qr_code_scanner_24)
                    binding.btnScanMap.text = getText(R.string.menu_scan)
                    // dynamic shortcuts
                    DynamicShortcutManager.setAvailableShortcuts(
                        listOf(DynamicShortcutManager.Shortcut.SCAN_AND_CHARGE),
                        requireActivity()
                    )
                }
            }
        }
    }

    /**
     * Shows a refreshing text while a status load runs; otherwise the stored timestamp of the last
     * reduced call is formatted as short date and time in the device locale, or a fixed fallback
     * text when nothing was stored yet.
     */
    internal fun setLastReducedCallInDebugAlertDialog(isStillRefreshing: Boolean = false) {
        val evseUpdateText: String = if (isStillRefreshing) {
            "Refreshing..."
        } else {
            val lastReducedCallTimestamp = SPUtils.getLastReducedCallTimestamp()
            lastReducedCallTimestamp?.let { dt ->
                DateFormat.getDateTimeInstance(
                    DateFormat.SHORT,
                    DateFormat.SHORT,
                    Locale.getDefault()
                ).format(dt)
            } ?: "Nie"
        }
        (activity as MainActivity?)?.setLastEvseListUpdateText(evseUpdateText)
    }

    override fun onDestroy() {
        // Reading the camera needs the lateinit map, which exists only after onMapReady, and
        // single mode never stores a position so browsing later does not reopen at the focused
        // location.
        if (!isSingleChargingLocationInFocus() && isMapReady) {
            SmatricsApplication.lastCameraPosition = map.cameraPosition
        }
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The fragment is hidden, for example, while the search fragment added in onSearchClick is
        // on top and shown again when it is popped.
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Saving on hide lets onMapReady and the camera logic continue from the same view
            // later.
            if (!isSingleChargingLocationInFocus() && isMapReady) {
                SmatricsApplication.lastCameraPosition = map.cameraPosition
            }
            (activity as MainActivity?)?.hideProgressBar(MainActivity.MainFragmentType.MAP)
        } else {
            // The filter may have changed while hidden, so the icon and action bar are refreshed
            // on show.
            setFilterIcon()
            setupActionBar()
            // Reload the bounding box locations immediately if a filter was applied
            (activity as? MainActivity)?.let {
                if (it.filterWasApplied) {
                    // A delay of zero skips the usual debounce so filtered locations appear at
                    // once.
                    this.getBoundingBoxLocations(0)
                }
            }
        }
    }

    @Suppress("MissingPermission")
    @SuppressLint("PotentialBehaviorOverride")
    override fun onMapReady(map: GoogleMap) {
        this.map = map

        // Zoom buttons, rotation, tilt and the built-in locate button are turned off; the fragment
        // offers its own locate button.
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.isTiltGesturesEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false
        // The bottom padding moves the map's logical centre and controls above the overlaid UI;
        // onMapItemClicked adds the details panel height on top of it.
        map.setPadding(0, 0, 0, mapPadding)

        // Must run before the idle listener is set, because that listener forwards to the cluster
        // manager.
        setupClusterer()

        // Update markers in all cases
        map.setOnCameraIdleListener {
            // Setting our own idle listener replaces any the cluster manager would get, so it is
            // forwarded by hand to let the library re-cluster after each camera move.
            clusterManager?.onCameraIdle()
            // Only check status if the bounding box changed
            if (currentMapLatLngBounds != map.projection.visibleRegion.latLngBounds) {
                currentMapLatLngBounds = map.projection.visibleRegion.latLngBounds
                checkReloadEvseStatusOfVisibleChargingLocations()
            }

            // If the bounding box loading of charging locations is not finished load the locations again
            getBoundingBoxLocations()
        }

        // Handle the map click
        map.setOnMapClickListener(this)

        // A saved position from an earlier visit wins over the default area.
        val lastCameraPosition = SmatricsApplication.lastCameraPosition
        if (lastCameraPosition != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(lastCameraPosition))
        } else {
            map.moveCamera(
                MapUtils.createDefaultLocationCameraUpdate(
                    calculateMapBoundingBoxConstraints()
                )
            )
        }

        // Show user position
        (activity as MainActivity?)?.let {
            // Either fine or coarse permission is enough to draw the user's position; the lint
            // suppression above relies on this check.
            if (ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                map.isMyLocationEnabled = true
            }
        }

        // Show the currently selected location search result
        (searchLocationRepository.selectedLocationFlow.value as? LocationSearchResult.Success)?.let {
            // Runs in the view scope on the IO dispatcher, so the search marker is shown for a
            // result selected before the map was ready.
            this.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                showSearchLocationOnMap(map, it)
            }
        }

        // Set only after the listeners and camera are in place, so any guarded call from here on
        // sees a fully configured map.
        isMapReady = true

        // Prepare the single item mode
        if (isSingleChargingLocationInFocus()) {
            val chargingLocationToFocus = singleChargingLocationEntityInFocus
            if (chargingLocationToFocus != null) {
                // The focused location may have been added in onViewCreated before the map
                // existed; this repeats the marker refresh and zoom that were skipped there.
                refreshMapMarkers()
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            chargingLocationToFocus.coordinates.latitude,
                            chargingLocationToFocus.coordinates.longitude
                        ),
                        14f
                    )
                )
            }
        }
    }

    private fun getBoundingBoxLocations(delay: Long = 500) {
        // Once the reduced full load is done there is nothing left to load per viewport.
        if (SPUtils.getReducedLocationsLoadDone()) return

        val bounds = map.projection.visibleRegion.latLngBounds
        // Only execute if zoom level is sufficient
        if (bounds.northeast.latitude - bounds.southwest.latitude <= MAX_ZOOMFOR_BOUNDING_BOX) {
            // Cancel a pending load and start a new one after the given delay
            boundingBoxLocationsJob?.cancel()
            boundingBoxLocationsJob = this.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                loadBoundingBoxLocations(delay, bounds)
            }
        }
    }

    private fun setupClusterer() {
        // Clear a previous cluster manager before creating a new one
        clusterManager?.clearItems()
        clusterManager?.cluster()

        // The new manager draws its markers onto this map; the fragment is registered for cluster
        // and single-item taps.
        clusterManager = ClusterManager(activity, map)
        clusterManager?.setOnClusterClickListener(this)
        clusterManager?.setOnClusterItemClickListener(this)

        clusterRenderer = createClusterRenderer()

        // Add the custom renderer to a cluster manager
        clusterManager?.let {
            it.renderer = clusterRenderer
            // The view-based algorithm takes a width and height in dp; each is the screen size
            // scaled by 1.25, so a 360 dp wide screen gives 450.
            it.algorithm = NonHierarchicalViewBasedAlgorithm(
                (ViewUtils.pxToDp(ViewUtils.getScreenWidthInPx()) * 1.25).roundToInt(),
                (ViewUtils.pxToDp(ViewUtils.getScreenHeightInPx()) * 1.25).roundToInt()
            )
        }
    }

    /**
     * Removes all items from the map and adds all cached [DisplayLocationWithEvses] to the map as items.
     */
    internal fun refreshMapMarkers() {
        // Without the map there is no cluster manager to update; onMapReady and later refreshes
        // rebuild the markers.
        if (!isMapReady) {
            return
        }
        // Clearing and clustering first removes every old marker, then a fresh item per loaded
        // location is added and clustered again, so removed locations disappear and changed ones
        // are drawn anew.
        clusterManager?.clearItems()
        clusterManager?.cluster()
        clusterManager?.addItems(b2CChargingLocations.map { ChargingLocationClusterItem(it.value) })
        clusterManager?.cluster()
    }

    private fun createClusterRenderer(): DefaultClusterRenderer<ChargingLocationClusterItem> {
        // The renderer gets the fragment so it can use the cluster font and the items' pin
        // bitmaps.
        return ChargingLocationClusterRenderer(
            this,
            activity, map, clusterManager
        )
    }

    /**
     * Returning true marks the tap as handled so the map's default marker behaviour does not also
     * run.
     */
    override fun onClusterClick(cluster: Cluster<ChargingLocationClusterItem>?): Boolean {
        // A null cluster is ignored but still consumed.
        val clusterItems = cluster?.items?.filterNotNull() ?: return true
        // Uses the latest entry of each location so the camera bounds match refreshed coordinates.
        val clusteredDisplayLocations = clusterItems.map { it.chargingLocationWithUpdateIfAvailable }

        // Animate to show all items belonging to the cluster
        map.animateCamera(
            MapUtils.createCameraUpdateShowAllGivenChargingLocations(
                clusteredDisplayLocations,
                calculateMapBoundingBoxConstraints()
            )
        )

        // The set of coordinates has size 1 only when all locations share one spot; three
        // locations at the same coordinates can never split by zooming, so they go to the sheet.
        val clusterHasEqualCoordinates = clusteredDisplayLocations.map { it.coordinates }.toSet().size == 1
        // If the cluster only has one coordinate, i.e. all chargingLocation are at the same location
        // show a bottom sheet dialog with the individual chargingLocation. Same procedure if
        // the maximum zoom level is reached
        val isMaxZoomLevel = map.cameraPosition.zoom >= map.maxZoomLevel - ZOOM_DIFF_FOR_CLUSTER_SHEET
        if (clusterHasEqualCoordinates || isMaxZoomLevel) {
            val bottomSheetDialog =
                ClusterLocationsBottomSheetDialogFragment(this, clusteredDisplayLocations)
            bottomSheetDialog.show(parentFragmentManager, "ClusterLocationsBottomSheetDialogFragment")
            // The sheet is shown first with the known data; details are then loaded on the IO
            // dispatcher in the fragment's scope.
            lifecycleScope.launch(Dispatchers.IO) { loadClusterLocationsDetails(clusteredDisplayLocations, bottomSheetDialog) }
        }
        return true
    }

    /**
     * A null item does nothing but the tap is still consumed.
     */
    override fun onClusterItemClick(chargingLocationClusterItem: ChargingLocationClusterItem?): Boolean {
        chargingLocationClusterItem?.let { onMapItemClicked(it) }
        return true
    }

    private fun onMapItemClicked(chargingLocationClusterItem: ChargingLocationClusterItem) {
        // Initiate the charging location evse reloading if the interval ended up to now
        checkReloadEvseStatusOfVisibleChargingLocations()

        // Store previous selected unit item marker
        val previousItem = selectedChargingLocationItem

        // Assigned before the icons change so the selection check in updateMarkerIcon's fallback
        // loop sees the new item.
        selectedChargingLocationItem = chargingLocationClusterItem

        // Update the previous selected marker
        previousItem?.let { updateMarkerIcon(it, false) }
        // Update the new selected marker
        updateMarkerIcon(chargingLocationClusterItem, true)

        // Locations with an address only need their EVSE status refreshed; those without one are
        // fetched again by id in their extended form and converted. If the location is gone or a
        // fetch gives nothing, the coroutine stops without changing anything.
        selectedChargingLocationItem?.let {
            lifecycleScope.launch(Dispatchers.IO) {
                val singleDisplayChargingLocation =
                    b2CChargingLocations[it.id] ?: return@launch

                val updatedChargingLocation = if (singleDisplayChargingLocation.address != null) {
                    chargingLocationRepository.updateEvseStatusOfLocation(singleDisplayChargingLocation)
                } else {
                    val extendedChargingLocation = chargingLocationRepository.getChargingLocationsExtended(
                        listOf(
                            singleDisplayChargingLocation.id
                        )
                    ).singleOrNull()
                    extendedChargingLocation?.toDisplayChargingLocation()
                } ?: return@launch
                // Written under the mutex so it cannot interleave with other writers of the map.
                chargingLocationsModificationMutex.withLock {
                    b2CChargingLocations[updatedChargingLocation.id] = updatedChargingLocation
                }

                // Map objects are touched only on the main thread, so the cluster item refresh
                // switches to it.
                withContext(Dispatchers.Main) {
                    refreshClusterItemOnMain(chargingLocationClusterItem)
                }
            }
        }

        // The panel's height is known only after layout; once laid out, the map's bottom padding
        // becomes panel height plus base padding so camera moves keep pins above the panel, and
        // the listener removes itself so it runs only once.
        val vto = binding.chargingLocationDetailsContainer.viewTreeObserver
        vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                map.setPadding(
                    0,
                    0,
                    0,
                    binding.chargingLocationDetailsContainer.height + mapPadding
                )
                val viewTreeObserver = binding.chargingLocationDetailsContainer.viewTreeObserver
                viewTreeObserver?.removeGlobalOnLayoutListener(this)
            }
        })

        updateBottomSheet()
        selectedChargingLocationDetailsVisible = true
    }

    /**
     * Clears the selection and redraws the old pin unselected; the panel is collapsed only if it
     * is showing.
     */
    override fun onMapClick(position: LatLng) {
        val previousItem = selectedChargingLocationItem

        selectedChargingLocationItem = null

        // Update the previous selected marker
        previousItem?.let { updateMarkerIcon(it, false) }

        if (selectedChargingLocationDetailsVisible) {
            val startPositionY = binding.chargingLocationDetailsContainer.height.toFloat()
            val layoutParams: ViewGroup.LayoutParams = binding.chargingLocationDetailsContainer.layoutParams
            // A height of zero hides the panel's content; updateBottomSheet sets WRAP_CONTENT
            // again on the next selection.
            layoutParams.height = 0
            binding.chargingLocationDetailsContainer.layoutParams = layoutParams

            val animation = TranslateAnimation(0f, 0f, startPositionY, 0f).apply {
                duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
            }

            selectedChargingLocationDetailsVisible = false

            // Back to the base padding, since the panel no longer covers the map.
            map.setPadding(0, 0, 0, mapPadding)
        }
    }

    /**
     * Updates the icon of a map marker based on a cluster item. Optionally uses a different icon if it's selected.
     */
    fun updateMarkerIcon(chargingLocationClusterItem: ChargingLocationClusterItem, isSelected: Boolean) {
        // Guarded because the renderer and markers exist only after onMapReady.
        if (!isMapReady) {
            return
        }
        try {
            // The renderer has a marker for the item only while it is drawn on its own; inside a
            // cluster or before rendering it gives null.
            val clusterMarker = clusterRenderer?.getMarker(chargingLocationClusterItem)
            if (clusterMarker != null) {
                // Inoperable locations are drawn faded with the white-label alpha; all others
                // fully opaque.
                if (chargingLocationClusterItem.chargingLocationWithUpdateIfAvailable.isInoperable) {
                    clusterMarker.alpha = WhitelabelingManager.MAP_MARKER_INOPERABLE_ALPHA
                } else {
                    clusterMarker.alpha = 1f
                }
                clusterMarker.setIcon(
                    BitmapDescriptorFactory.fromBitmap(
                        chargingLocationClusterItem.getDynamicMarkerIconBitmap(
                            requireContext(),
                            isSelected
                        )
                    )
                )
                // The anchor comes from white-labeling so the pin's tip sits on the coordinates
                // for every pin shape.
                clusterMarker.setAnchor(
                    WhitelabelingManager.MAP_MARKER_ANCHOR_X,
                    WhitelabelingManager.MAP_MARKER_ANCHOR_Y
                )
            } else {
                // If there is no marker for the item, update the icons of all markers of the cluster manager
                clusterManager?.markerCollection?.markers?.
                associateWith { clusterRenderer?.getClusterItem(it) }?.forEach { entry ->
                    val marker = entry.key
                    val clusterItem = entry.value
                    if (clusterItem != null) {
                        if (clusterItem.chargingLocationWithUpdateIfAvailable.isInoperable) {
                            marker.alpha = WhitelabelingManager.MAP_MARKER_INOPERABLE_ALPHA
                        } else {
                            marker.alpha = 1f
                        }
                        val isItemSelected = selectedChargingLocationItem?.id == clusterItem.id
                        marker.setIcon(
                            BitmapDescriptorFactory.fromBitmap(
                                clusterItem.getDynamicMarkerIconBitmap(
                                    requireContext(),
                                    isItemSelected
                                )
                            )
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure while redrawing is logged and swallowed, so a missing context or marker
            // does not crash the tap.
            Timber.d("updateMarkerIcon: %s", ex.message)
        }
    }

    /**
     * Updates the bottom sheet based on evse information.
     */
    internal fun updateBottomSheet() {
        try {
            // Without a selection the panel is left as it is.
            val selectedItem = selectedChargingLocationItem ?: return
            val unit = selectedItem.chargingLocationWithUpdateIfAvailable
            if (unit != null) {
                val arrowView = binding.chargingLocationDetailsContainer.findViewById<View>(R.id.arrow_right)
                // In single mode the arrow is made transparent because the panel does not open the
                // detail screen there.
                arrowView?.let { arrowView.alpha = if (isSingleChargingLocationInFocus()) 0f else 1f }

                if (!isSingleChargingLocationInFocus()) {
                    // Tapping the panel opens the detail screen; the camera is saved first so the
                    // map reopens at the same view on return.
                    binding.chargingLocationDetailsContainer.setOnClickListener {
                        if (!isSingleChargingLocationInFocus() && isMapReady) {
                            SmatricsApplication.lastCameraPosition = map.cameraPosition
                        }
                        requireActivity().startActivity(DetailActivity.newIntent(activity, unit.id))
                    }
                }
                progressBarDetailView =
                    binding.chargingLocationDetailsContainer.findViewById<View>(R.id.progress_spinner) as ProgressBar
                // Expands the panel when it is not yet shown, and every time in single mode where
                // it must always be visible.
                if (!selectedChargingLocationDetailsVisible || isSingleChargingLocationInFocus()) {
                    binding.chargingLocationDetailsContainer.visibility = View.VISIBLE
                    val layoutParams: ViewGroup.LayoutParams = binding.chargingLocationDetailsContainer.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.chargingLocationDetailsContainer.layoutParams = layoutParams

                    val startPositionY = binding.chargingLocationDetailsContainer.height.toFloat()

                    val animation = TranslateAnimation(0f, 0f, startPositionY, 0f).apply {
                        duration = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                    }
                    selectedChargingLocationDetailsVisible = true
                }

                val stationLayoutHelper = StationLayoutHelper(requireContext(), customerRepository, chargingProcessRepository)
                val unitItem = binding.unitItemMapDetail

                // A geo URI with a q parameter of latitude and longitude lets any installed app
                // that handles ACTION_VIEW show or route to the location; a failure such as no
                // matching app is logged.
                unitItem.btnRoute.setOnClickListener {
                    try {
                        val latitude = unit.coordinates.latitude
                        val longitude = unit.coordinates.longitude

                        // Create a Uri from an intent string. Use the result to create an Intent.
                        val gmmIntentUri = Uri.parse("geo:?q=$latitude,$longitude")

                        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

                        startActivity(mapIntent)
                    } catch (e: Exception) {
                        Timber.tag("Voltaro").d("click route map: %s", e.message)
                    }
                }

                // The favorite icon shows only for locations the repository marks as favorite.
                val isFavoriteUnit = chargingLocationRepository.isFavorite(unit.id)
                unitItem.favoriteIcon.visibility = if (isFavoriteUnit) View.VISIBLE else View.GONE

                // No known operator hides the network label. Homenet locations show the parent
                // operator's name when a parent is set and found, else the operator's own;
                // partners show the partner text with the white-label partner name, or an empty
                // name if none is stored; all others get the generic network text.
                chargingLocationRepository.getOperatorOfChargingLocation(unit.cpoId)?.also { operator ->
                    unitItem.tvNetworkGroup.visibility = View.VISIBLE
                    with(unitItem.tvNetworkGroup) {
                        text = when {
                            unit.isHomenetChargingLocation -> {
                                val parentId = operator.parentCpoId
                                if (parentId != null) {
                                    val displayNameOfParent = chargingLocationRepository.getOperatorOfChargingLocation(parentId)?.displayName
                                    displayNameOfParent ?: operator.displayName
                                } else {
                                    operator.displayName
                                }
                            }
                            operator.isShownAsPartner -> getString(R.string.operators_partner, SPUtils.getWLPartnerName() ?: "")
                            else -> getString(R.string.other_network_group)
                        }
                    }
                } ?: run {
                    unitItem.tvNetworkGroup.visibility = View.GONE
                }

                unitItem.name.text = unit.getLocalizedName()
                unitItem.address.text = unit.address ?: ""
                unitItem.place.text = stationLayoutHelper.getPlace(unit)
                // Formats with one decimal, so 3.456 becomes "3.5 km"; String.format uses the
                // default locale, so the decimal mark can be a comma.
                unitItem.routeDistance.text = String.format("%.1f", unit.getDistance(requireContext())) + " km"
                unitItem.routeDistance.visibility =
                    if (isLocationEnabledByUser) View.VISIBLE else View.INVISIBLE
                // An inoperable location is greyed out, shows the overlay, hides the arrow and
                // disables both the panel and the route button.
                if (unit.isInoperable) {
                    unitItem.name.setTextColor(resources.getColor(R.color.lightgray))
                    unitItem.address.setTextColor(resources.getColor(R.color.lightgray))
                    unitItem.place.setTextColor(resources.getColor(R.color.lightgray))
                    unitItem.routeDistance.setTextColor(resources.getColor(R.color.lightgray))
                    unitItem.btnRoute
                        .setImageDrawable(resources.getDrawable(R.drawable.route_trans))
                    unitItem.tvNetworkGroup.setTextColor(resources.getColor(R.color.lightgray))
                    arrowView?.visibility = View.GONE
                    unitItem.overlay.visibility = View.VISIBLE
                    binding.chargingLocationDetailsContainer.isEnabled = false
                    unitItem.btnRoute.isClickable = false
                } else {
                    var textColor = resources.getColor(R.color.color_primary)
                    when {
                        // Two build flavours use different text colours than the default primary
                        // colours.
                        BuildConfigHelper.isOMVApp() || BuildConfigHelper.isPREApp() -> textColor = resources.getColor(R.color.color_black)
                        else -> {}
                    }
                    unitItem.name.setTextColor(textColor)
                    unitItem.address.setTextColor(resources.getColor(R.color.gray))
                    unitItem.place.setTextColor(resources.getColor(R.color.gray))
                    textColor = resources.getColor(R.color.color_primary_dark)
                    when {
                        BuildConfigHelper.isOMVApp() || BuildConfigHelper.isPREApp() -> textColor = resources.getColor(R.color.color_primary)
                        else -> {}
                    }
                    unitItem.routeDistance
                        .setTextColor(textColor)
                    unitItem.btnRoute.setImageDrawable(resources.getDrawable(R.drawable.route))
                    unitItem.tvNetworkGroup.setTextColor(resources.getColor(R.color.gray_alpha))
                    arrowView?.visibility = View.VISIBLE
                    unitItem.overlay.visibility = View.INVISIBLE
                    binding.chargingLocationDetailsContainer.isEnabled = true
                    unitItem.btnRoute.isClickable = true
                }
                // Plug views are rebuilt from scratch each time so views from a previously
                // selected location never remain.
                unitItem.plugs.removeAllViews()

                unit.evses.sortedWith(EvseDescendingComparator()).forEach { evse ->
                    val itemPlugBinding = UnitItemBinding.inflate(LayoutInflater.from(context), unitItem.plugs, false)

                    // Inoperable locations show every plug as unknown status whatever the EVSE
                    // reports.
                    setStatusDrawable(
                        itemPlugBinding,
                        ConnectorPlugType.getType(evse.connector),
                        if (unit.isInoperable) EvseStatus.UNKNOWN else evse.status
                    )
                    itemPlugBinding.tvPower.text = evse.connector.displayNameShort
                    // The EVSE id is kept as view tag on each plug row.
                    itemPlugBinding.root.tag = evse.evseId

                    if (unit.isInoperable) {
                        itemPlugBinding.tvPower.setTextColor(resources.getColor(R.color.lightgray))
                    }

                    unitItem.plugs.addView(itemPlugBinding.root)
                }

                // Only the first plug row loses its left margin so the row starts flush with the
                // text above.
                if (unitItem.plugs.childCount > 0 && unitItem.plugs.getChildAt(0) is LinearLayout) {
                    val firstChild = unitItem.plugs.getChildAt(0)
                    val params = firstChild.layoutParams as LinearLayout.LayoutParams
                    params.leftMargin = 0
                }
            } else {
                binding.chargingLocationDetailsContainer.visibility = View.GONE
            }
        } catch (e: Exception) {
            Timber.tag("Voltaro").d("updateDetailView: %s", e.message)
        }
    }

    /**
     * Reloads the EVSE status of the charging locations[DisplayLocationWithEvses] currently visible on the map
     * and restarts the periodic update of their EVSE status.
     */
    internal fun checkReloadEvseStatusOfVisibleChargingLocations() {
        // Find markers that are currently visible on the map.
        val mapMarkers = clusterManager?.markerCollection?.markers
        // Only markers inside the current visible bounds are used, so status reloads cover what
        // the user sees.
        val visibleMarkers = mapMarkers?.filter { marker ->
            map.projection.visibleRegion.latLngBounds.contains(marker.position)
        } ?: emptyList()
        val clusterItemsOfVisibleMarkers =
            visibleMarkers.mapNotNull { clusterRenderer?.getClusterItem(it) }

        // Only continue if the fragment is still alive for scope.
        view ?: return
        // Both steps run in order in one coroutine: the one-off reload finishes before the
        // periodic updater starts.
        this.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            this@StationMapFragment.checkReloadEvseStatusOfVisibleClusterItems(clusterItemsOfVisibleMarkers)
            this@StationMapFragment.startVisibleClusterItemEvseStatusUpdateInterval(clusterItemsOfVisibleMarkers)
        }
    }

    /**
     * Retriggers the update of the EVSE status at the visible cluster items.
     */
    internal suspend fun checkReloadEvseStatusOfVisibleClusterItems(visibleClusterItems: List<ChargingLocationClusterItem>, forceReload: Boolean = false) {
        // Skipped until the reduced location load is done, unless a caller forces it.
        if (!SPUtils.getReducedLocationsLoadDone() && !forceReload) {
            return
        }
        // Only one status refresh runs at a time; a newer call cancels the older one.
        statusUpdateJob?.cancel()
        // coroutineScope suspends until the launched refresh completes, so the caller waits for it
        // even though the job is stored for cancelling.
        coroutineScope {
            statusUpdateJob = launch { this@StationMapFragment.refreshVisibleClusterItemStatus(visibleClusterItems) }
        }
    }

    /**
     * Starts a periodic update of the EVSE status of the visible cluster items.
     */
    private suspend fun startVisibleClusterItemEvseStatusUpdateInterval(visibleClusterItems: List<ChargingLocationClusterItem>) {
        // A new set of visible items replaces the old interval rather than running two updaters
        // side by side.
        evseStatusUpdateJob?.let {
            it.cancel()
            Timber.d("EVSE update interval of visible charging locations cancelled.")
        }
        // coroutineScope keeps the calling coroutine suspended for as long as the updater job
        // runs, until it ends or is cancelled.
        coroutineScope {
            Timber.d("Starting new EVSE update interval of visible charging locations.")
            evseStatusUpdateJob = launch { VisibleClusterItemsEvseUpdater(this@StationMapFragment, visibleClusterItems).run() }
        }
    }

    /**
     * Reads the map padding, the cluster font and the action bar height.
     */
    private fun initializeUiSpecifications() {
        // The base bottom padding used whenever the details panel is hidden.
        mapPadding = resources.getDimension(R.dimen.map_padding).toInt()
        // Keeps Typeface.DEFAULT when the white-label font cannot be loaded.
        ResourcesCompat.getFont(requireContext(), WhitelabelingManager.CLUSTER_FONT)?.let {
            clusterFont = it
        }
        // Get the actionbar height
        requireActivity().theme.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.actionBarSize
            )
        ).apply {
            // Reads the theme's action bar height, 0 if it is not defined; the TypedArray is
            // recycled after the single read.
            actionBarSize = this.getDimension(0, 0f).toInt()
            recycle()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The filter action exists only in browsing mode, so single mode has no menu items.
        if (!isSingleChargingLocationInFocus()) {
            inflater.inflate(R.menu.action_menu, menu)
            // Reference the action filter Item
            actionFilterItem = menu.findItem(R.id.action_filter)
            // Set the filter icon
            setFilterIcon()
        }
    }

    private fun setFilterIcon() {
        // Resources are only available while attached, so nothing is done without an activity.
        if (activity == null) {
            return
        }
        // If actionFilterItem is available apply the filter icon or the unfiltered even if no filter was applied
        actionFilterItem?.icon = if (chargingLocationRepository.isAnyFilterCurrentlyApplied()) {
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.ic_filter_active,
                null
            )
        } else {
            ResourcesCompat.getDrawable(
                this.resources,
                R.drawable.ic_filter,
                null
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the filter screen through the activity; every other item goes to the default
        // handling.
        return if (item.itemId == R.id.action_filter) {
            FirebaseEventLogger.logEvent(FirebaseEvent.FilterOpen)
            // Open the charging location filter screen
            (requireActivity() as MainActivity).navigateToFragment(MainActivity.MainFragmentType.FILTER)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun toggleMapType() {
        // Switches between hybrid and normal; any other map type also goes to hybrid.
        map.mapType =
            if (map.mapType == GoogleMap.MAP_TYPE_HYBRID) GoogleMap.MAP_TYPE_NORMAL else GoogleMap.MAP_TYPE_HYBRID
    }

    /**
     * Starts the scan units or current charge depending on if a current charge is currently loaded in the charging process.
     */
    private fun onScanMapClick() {
        // Read once at tap time so the activity opens either the current charge or the scanner.
        val currentChargingProcess = chargingProcessRepository.currentChargingProcess.value
        (activity as? MainActivity)?.apply {
            if (currentChargingProcess != null) {
                onCurrentChargeClick()
            } else {
                onScanClick()
            }
        }
    }

    private fun onLocateClick() {
        // Check location permissions
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            showMissingLocationPermissionDialog()
        } else {
            // Move the camera to the last known location
            LastKnownLocationProvider.lastKnownLocation?.let {
                // Zooms to at least 15 but never zooms out: from 12 the camera goes to 15, from 17
                // it stays at 17. With no known location nothing happens.
                val maxZoom = max(map.cameraPosition.zoom, 15f)
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(it.latitude, it.longitude),
                        maxZoom
                    )
                )
            }
        }
    }

    private fun onSearchClick() {
        (activity as? MainActivity)?.apply {
            // The search screen is added on top with a back stack entry and this fragment is
            // hidden, so Back pops it and onHiddenChanged(false) runs here.
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .add(
                    R.id.container,
                    SearchLocationFragment.getInstance(),
                    "TAG_SEARCH_LOCATION_FRAGMENT"
                )
                .addToBackStack(null)
                .hide(this@StationMapFragment)
                .commit()
        }
    }

    /**
     * Shows the dialog for the missing location permission
     */
    private fun showMissingLocationPermissionDialog() {
        // The cancel button only closes the dialog; the positive button opens this app's system
        // settings page where location access can be granted.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.locate_button_error_message)
            .setNegativeButton(R.string.locate_button_error_button_cancel) { _, _ ->
                // user doesn't want to grant permission
            }
            .setPositiveButton(R.string.locate_button_error_button_positive) { _, _ ->
                // user allows permission, open system settings
                val packageUri: Uri = Uri.fromParts(
                    "package",
                    requireActivity().applicationContext.packageName,
                    null
                )
                val applicationDetailsSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
                startActivity(applicationDetailsSettings)
            }
            .show()
    }

    internal fun calculateMapBoundingBoxConstraints(): MapUtils.BoundingBoxConstraints {
        // The area used to fit locations leaves room for the action bar and more when the details
        // panel is open: a 2000 px high screen with a 150 px action bar gives 1550 without
        // selection and 1250 with one.
        val bottomBound = if (selectedChargingLocationItem == null) {
            resources.displayMetrics.heightPixels - actionBarSize * 3
        } else {
            resources.displayMetrics.heightPixels - actionBarSize * 5
        }
        // The right edge keeps one action bar height free, and the padding is 50 dp, so 150 px at
        // density 3.
        val rightBound = resources.displayMetrics.widthPixels - actionBarSize
        val defaultPadding = (50 * resources.displayMetrics.density).toInt()
        val boundingBoxConstraints =
            MapUtils.BoundingBoxConstraints(rightBound, bottomBound, defaultPadding)
        return boundingBoxConstraints
    }

    private fun setStatusDrawable(unitItem: UnitItemBinding, connectorPlugType: ConnectorPlugType, evseStatus: EvseStatus) {
        // The plug icon comes from the plug type and its tint from the status colour.
        unitItem.ivPlug.setImageResource(connectorPlugType.drawable)
        ImageViewCompat.setImageTintList(
            unitItem.ivPlug,
            ContextCompat.getColorStateList(requireContext(), ConnectorPlugType.getIconColor(evseStatus))
        )
    }

    private fun applyChargingLocationFilter(evses: List<DisplayEvse>, chargingLocationFilter: ChargingLocationFilter): List<DisplayEvse> {
        // An empty plug selection allows every type, so only the power range filters; with a type
        // set, an EVSE must match both type and power range.
        val plugs = chargingLocationFilter.selectedPlugTypes.toSet()
        val powerRange: Range<Double> = chargingLocationFilter.getSelectedPowerRange()
        return if (plugs.isNotEmpty()) {
            evses.filter {
                plugs.contains(ConnectorPlugType.getType(it.connector)) &&
                    chargingLocationFilter.isPowerInSelectedPowerRange(it.connector.powerKw, powerRange)
            }
        } else {
            evses.filter {
                chargingLocationFilter.isPowerInSelectedPowerRange(it.connector.powerKw, powerRange)
            }
        }
    }

    /**
     * A tap in the cluster sheet opens the detail screen of that location.
     */
    override fun onBottomSheetClusterLocationClicked(location: DisplayLocationWithEvses) {
        requireActivity().startActivity(
            DetailActivity.newIntent(
                activity,
                location.id
            )
        )
    }

    /**
     * Inner class so each item reads the fragment's current location map; it keeps its
     * creation-time location only as fallback when the id is no longer loaded, so refreshed data
     * shows without recreating items.
     */
    inner class ChargingLocationClusterItem(private val chargingLocation: DisplayLocationWithEvses) : ClusterItem {
        val id: String
            get() = chargingLocation.id

        val chargingLocationWithUpdateIfAvailable: DisplayLocationWithEvses
            get() = b2CChargingLocations[chargingLocation.id] ?: chargingLocation

        /**
         * The copy is built from the latest entry, so it holds the refreshed location as its own
         * fallback.
         */
        fun copy(): ChargingLocationClusterItem {
            return ChargingLocationClusterItem(this.chargingLocationWithUpdateIfAvailable)
        }

        /**
         * Position follows the latest entry of the location, not the one the item was created
         * with.
         */
        override fun getPosition(): LatLng {
            return LatLng(
                this.chargingLocationWithUpdateIfAvailable.coordinates.latitude,
                this.chargingLocationWithUpdateIfAvailable.coordinates.longitude
            )
        }

        override fun getTitle(): String? {
            // Not used
            return null
        }

        override fun getSnippet(): String? {
            // Not used
            return null
        }

        /**
         * Single mode shows all EVSEs; browsing mode uses only those passing the current filter,
         * so the power label, DC flag and counts reflect the filter.
         */
        fun getDynamicMarkerIconBitmap(context: Context, isSelected: Boolean): Bitmap {
            val displayChargingLocation = chargingLocationWithUpdateIfAvailable
            val displayEvses = if (isSingleChargingLocationInFocus()) {
                displayChargingLocation.evses
            } else {
                applyChargingLocationFilter(displayChargingLocation.evses, chargingLocationRepository.getChargingLocationFilter())
            }
            val isDcChargingLocation = StationHelper.isDcChargingLocation(displayEvses)
            val evseWithMostPower = displayChargingLocation.getEvseWithMostPower(displayEvses)
            val evseWithMostPowerDisplayNameShort = evseWithMostPower?.connector?.pinDisplayName
            // True when at least one shown EVSE has a known status; an empty list gives false.
            val isStatusRetrieved = displayEvses.any { it.status != EvseStatus.UNKNOWN }
            val badgeStatus: MapPinBadgeStatus
            val availableEvses: Int?
            val totalEvses: Int

            // Counts are shown only when the status is current and known: 4 EVSEs with 1 available
            // give EVSES_AVAILABLE with 1 of 4, none available gives EVSES_UNAVAILABLE.
            if (!displayChargingLocation.shouldUpdateEvseStatus && isStatusRetrieved) {
                val availableEvsesFiltered = displayEvses.filter { it.isAvailable }
                availableEvses = availableEvsesFiltered.size
                totalEvses = displayEvses.size
                badgeStatus = if (availableEvsesFiltered.isNotEmpty()) {
                    // At least one EVSE is AVAILABLE
                    MapPinBadgeStatus.EVSES_AVAILABLE
                } else {
                    MapPinBadgeStatus.EVSES_UNAVAILABLE
                }
            } else {
                // Without current counts only the total is passed: no known status gives UNKNOWN,
                // known but due for update gives LOADING.
                availableEvses = null
                totalEvses = displayEvses.size
                badgeStatus = if (!isStatusRetrieved) {
                    MapPinBadgeStatus.UNKNOWN
                } else {
                    MapPinBadgeStatus.LOADING
                }
            }
            // The builder receives every input of the pin and the shared cache, and the selected
            // flag changes the drawn pin.
            val dynamicIcon =
                ChargingLocationMapPinBuilder().context(context)
                    .chargingLocationMapPinType(displayChargingLocation.mapPinType)
                    .maxChargingLocationPowerInKw(evseWithMostPowerDisplayNameShort)
                    .isDcChargingLocation(isDcChargingLocation)
                    .isUnderConstruction(displayChargingLocation.isInoperable)
                    .badgeStatus(badgeStatus)
                    .availableEvsesCount(availableEvses)
                    .totalEvsesCount(totalEvses)
                    .isBadgeVisible(true)
                    .isSelected(isSelected)
                    .mapPinCache(chargingLocationMapPinCache)
                    .build()
            return dynamicIcon
        }
    }

    companion object {
        /** The max latitude span of the visible region for which bounding box locations are loaded */
        private const val MAX_ZOOMFOR_BOUNDING_BOX = 2f

        /** The distance to the max zoom level from which a cluster click opens the bottom sheet */
        private const val ZOOM_DIFF_FOR_CLUSTER_SHEET = 4f
    }
}
