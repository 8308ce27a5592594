/*
 * Draws charging locations on the station map fragment's map. A single item gets its own dynamic
 * icon, faded when the location is inoperable and drawn as selected when its id matches the
 * fragment's selected item. Two or more items are drawn either with the library's icon or with a
 * round badge that shows the count in whitelabel colours. After an item marker is rendered, the
 * renderer calls back into the fragment to reload EVSE status and, when one location is in focus,
 * to select that item.
 */
package at.melvinix.fragment

import androidx.fragment.app.FragmentActivity

import at.melvinix.fragment.StationMapFragment.ChargingLocationClusterItem
import at.melvinix.util.ViewUtils
import at.melvinix.util.toBitmap
import at.melvinix.whitelabeling.WhitelabelingManager

import com.amulyakhare.textdrawable.TextDrawable
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Keeps the fragment for its context, map, selection state and cluster font; the activity and
 * cluster manager go straight to the base renderer.
 */
internal class ChargingLocationClusterRenderer(
    private val fragment: StationMapFragment,
    activity: FragmentActivity?,
    map: GoogleMap,
    clusterManager: ClusterManager<ChargingLocationClusterItem>?,
) : DefaultClusterRenderer<ChargingLocationClusterItem>(activity, map, clusterManager) {
    override fun onClustersChanged(clusters: Set<Cluster<ChargingLocationClusterItem>?>?) {
        super.onClustersChanged(clusters)
    }

    override fun onBeforeClusterItemRendered(item: ChargingLocationClusterItem, markerOptions: MarkerOptions) {
        // Inoperable locations get the whitelabel reduced alpha; operable ones keep the default
        // alpha of new marker options.
        if (item.chargingLocationWithUpdateIfAvailable.isInoperable) {
            markerOptions.alpha(WhitelabelingManager.MAP_MARKER_INOPERABLE_ALPHA)
        }
        // An item counts as selected when its location id equals the selected item's location id;
        // with no selection the comparison sees null, so the item is drawn unselected.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(
            item.getDynamicMarkerIconBitmap(fragment.requireContext(), fragment.selectedChargingLocationItem?.chargingLocationWithUpdateIfAvailable?.id == item.chargingLocationWithUpdateIfAvailable.id)
        ))
        markerOptions.anchor(WhitelabelingManager.MAP_MARKER_ANCHOR_X, WhitelabelingManager.MAP_MARKER_ANCHOR_Y)
    }

    override fun onClusterItemRendered(clusterItem: ChargingLocationClusterItem, marker: Marker) {
        super.onClusterItemRendered(clusterItem, marker)
        // Only items inside the current visible bounds trigger the status reload; items rendered
        // off screen do not.
        if (fragment.map.projection.visibleRegion.latLngBounds.contains(clusterItem.position)) {
            fragment.checkReloadEvseStatusOfVisibleChargingLocations()
        }
        // With one location in focus, this item becomes the selected one and is redrawn with its
        // selected icon before the bottom sheet is updated to show it.
        if (fragment.isSingleChargingLocationInFocus()) {
            fragment.selectedChargingLocationItem = clusterItem
            fragment.updateMarkerIcon(clusterItem, true)
            fragment.updateBottomSheet()
        }
    }

    override fun onClusterItemUpdated(item: ChargingLocationClusterItem, marker: Marker) {
        if (item.chargingLocationWithUpdateIfAvailable.isInoperable) {
            marker.alpha = WhitelabelingManager.MAP_MARKER_INOPERABLE_ALPHA
        } else {
            // The alpha is set back explicitly because the marker keeps its earlier alpha; a
            // location that is operable again would otherwise stay faded.
            marker.alpha = 1f
        }
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(
            item.getDynamicMarkerIconBitmap(fragment.requireContext(), fragment.selectedChargingLocationItem?.id == item.id)
        ))
        marker.setAnchor(WhitelabelingManager.MAP_MARKER_ANCHOR_X, WhitelabelingManager.MAP_MARKER_ANCHOR_Y)
    }

    override fun onBeforeClusterRendered(cluster: Cluster<ChargingLocationClusterItem>, markerOptions: MarkerOptions) {
        if (!WhitelabelingManager.USE_CUSTOM_CLUSTER_ICON) {
            super.onBeforeClusterRendered(cluster, markerOptions)
        } else {
            // The custom badge is a 38 dp circle whose font shrinks with the digit count: 999
            // keeps 15 dp, 1234 gets 13 dp and 12345 gets 11 dp.
            val clusterSizeIconPx = ViewUtils.dpToPx(38)
            val text = cluster.size.toString()
            var fontSize = ViewUtils.dpToPx(15)
            if (text.length > 3) {
                fontSize = ViewUtils.dpToPx(13)
            }
            if (text.length > 4) {
                fontSize = ViewUtils.dpToPx(11)
            }
            val clusterIcon =
                TextDrawable.builder().beginConfig().textColor(WhitelabelingManager.clusterFontColor)
                    .height(clusterSizeIconPx).width(clusterSizeIconPx).fontSize(fontSize)
                    .useFont(fragment.clusterFont).endConfig()
                    .buildRound(text, WhitelabelingManager.clusterColor)
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(clusterIcon.toBitmap()))
        }
    }

    override fun onClusterUpdated(cluster: Cluster<ChargingLocationClusterItem>, marker: Marker) {
        if (!WhitelabelingManager.USE_CUSTOM_CLUSTER_ICON) {
            super.onClusterUpdated(cluster, marker)
        } else {
            // This builds the same badge as onBeforeClusterRendered, so a cluster whose size
            // changes keeps the same look; any change must be made in both places.
            val clusterSizeIconPx = ViewUtils.dpToPx(38)
            val text = cluster.size.toString()
            var fontSize = ViewUtils.dpToPx(15)
            if (text.length > 3) {
                fontSize = ViewUtils.dpToPx(13)
            }
            if (text.length > 4) {
                fontSize = ViewUtils.dpToPx(11)
            }
            val clusterIcon =
                TextDrawable.builder().beginConfig().textColor(WhitelabelingManager.clusterFontColor)
                    .height(clusterSizeIconPx).width(clusterSizeIconPx).fontSize(fontSize)
                    .useFont(fragment.clusterFont).endConfig()
                    .buildRound(text, WhitelabelingManager.clusterColor)
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(clusterIcon.toBitmap()))
        }
    }

    override fun shouldRenderAsCluster(cluster: Cluster<ChargingLocationClusterItem>): Boolean {
        // a "cluster" with only one charging location is rendered as a plain marker
        return cluster.size >= 2
    }

    /**
     * The size is ignored, so every colour the base renderer asks for is the whitelabel cluster
     * colour.
     */
    override fun getColor(clusterSize: Int): Int {
        return WhitelabelingManager.clusterColor
    }
}
