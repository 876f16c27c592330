/*
 * Customises the Google Maps cluster renderer in three ways. Each single marker takes its look
 * from MarkerOptionsMapper and its anchor from the item. The zoom reported through onZoomChanged
 * decides whether grouping is allowed. The click listeners are set on the cluster manager at
 * construction, and both return true, which marks the click as handled so the map's default click
 * behaviour does not run.
 */
package app.map

import android.content.Context
import app.map.marker.MarkerOptionsMapper
import app.mapcluster.ClusterListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Draws the clusterable markers of the Google map with their own icon, alpha and anchor, and
 * forwards cluster and item taps to [listener]. Items stop being grouped from [MAX_CLUSTER_ZOOM] on.
 */
class ClusterRenderer(
    context: Context?,
    map: GoogleMap,
    clusterManager: ClusterManager<MarkerClusterItem>,
    private val listener: ClusterListener
) : DefaultClusterRenderer<MarkerClusterItem>(context, map, clusterManager) {

    /**
     * Starts at the camera zoom when the renderer is built and changes only through onZoomChanged,
     * so the caller must forward camera zoom changes.
     */
    private var currentZoom: Float = map.cameraPosition.zoom

    init {
        clusterManager.setOnClusterClickListener { cluster ->
            listener.onClusterClicked(cluster.position)
            true
        }
        clusterManager.setOnClusterItemClickListener { item ->
            listener.onClusterItemRendered(item)
            true
        }
    }

    fun onZoomChanged(zoom: Float) {
        currentZoom = zoom
    }

    /**
     * Runs before each unclustered item's marker is created. Icon, alpha, zIndex and flat are
     * copied from the mapped options, while the anchor is read from the item's own marker.
     */
    override fun onBeforeClusterItemRendered(item: MarkerClusterItem, markerOptions: MarkerOptions) {
        val options = MarkerOptionsMapper.toMarkerOptions(item.marker)
        markerOptions.icon(options.icon)
            .alpha(options.alpha)
            .anchor(item.marker.anchor.anchorU, item.marker.anchor.anchorV)
            .zIndex(options.zIndex)
            .flat(options.isFlat)
    }

    /**
     * Both conditions must hold. At zoom 18 or above every cluster is drawn as separate markers.
     * At zoom 17.5 the default renderer's size rule decides.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MarkerClusterItem>): Boolean =
        currentZoom < MAX_CLUSTER_ZOOM && super.shouldRenderAsCluster(cluster)

    companion object {
        private const val MAX_CLUSTER_ZOOM = 18f
    }
}
