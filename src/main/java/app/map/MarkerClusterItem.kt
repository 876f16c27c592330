/*
 * Adapts a MapMarker to the clustering library's ClusterItem, supplying only a position, and bases
 * equality and hashing on the marker's mapItemData.
 */
package app.map

import app.maps.convert.toGoogleLatLng
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import map.model.MapMarker

open class MarkerClusterItem(val marker: MapMarker) : ClusterItem {
  override fun getPosition(): LatLng {
    // Throws NullPointerException when the marker has no position.
    return marker.position!!.toGoogleLatLng()
  }

  override fun getTitle(): String? {
    return null
  }

  override fun getSnippet(): String? {
    return null
  }

  override fun getZIndex(): Float? {
    return null
  }


  /**
   * Two items are equal when their markers' mapItemData are equal, which matches hashCode below,
   * so sets and maps see them as duplicates.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MarkerClusterItem) return false
    if (marker.mapItemData != other.marker.mapItemData) return false
    return true
  }

  override fun hashCode(): Int {
    return marker.mapItemData.hashCode()
  }

}
