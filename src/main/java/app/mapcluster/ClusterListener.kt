/*
 * Callbacks from map clustering: a cluster tap with its position, and each item as it is rendered.
 */
package app.mapcluster

import app.map.MarkerClusterItem
import com.google.android.gms.maps.model.LatLng

interface ClusterListener {
    fun onClusterClicked(position: LatLng)
    fun onClusterItemRendered(item: MarkerClusterItem)
}
