package map.model

import app.media.ImageSource

/**
 * Marker on the map.
 *
 * @param tag Tag of this marker, used for identification to app. Not used in
 *      staticmap
 * @param position Position of marker on map
 * @param clusterable Whether this marker can be clustered by clustering
 *      service
 * @param flat Whether the marker is flat. Used when the map is rotated or
 *      marker icon is rotated
 * @param icon The icon of the marker, could be resource-based, bitmap-based,
 *      or bitmap-descriptor-based. Only required for google map
 * @param zIndex Z of this marker. Not used for static map
 * @param alpha Alpha of this marker
 * @param anchor Anchor of this marker. Usually three options, BottomRight,
 *      Center and TopLeft. The anchor only makes sense for static map,
 *      since android map/graphics library always assumes the top left
 *      corner of image to be (0, 0)
 * @param mapItemData Additional data associated to this marker. Be careful
 *      with this part, adding extra data like this will cost extra
 *      memory in device's ram, and keeping the data will be long-term
 * @param infoWindowData Info window data. Only required if
 *      the data is to be shown on info window
 */
class MapMarker(
    val tag: String? = null,
    val position: GeoPoint? = null,
    val clusterable: Boolean = false,
    val flat: Boolean = false,
    var icon: ImageSource? = null,
    val zIndex: Float = 1f,
    var alpha: Float = 1f,
    val anchor: MarkerAnchor = MarkerAnchor.getBottomRight(),
    val mapItemData: MapItemData? = null,
    val infoWindowData: MarkerInfoWindow? = null
) {

    /**
     * icon and alpha are var, so equality and hash change when they are reassigned; don't reassign
     * them on a marker held in a hash set or used as a map key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapMarker) return false

        if (tag != other.tag) return false
        // GeoPoint is a data class, so positions compare by coordinates.
        if (position != other.position) return false
        if (clusterable != other.clusterable) return false
        if (flat != other.flat) return false
        if (icon != other.icon) return false
        // compareTo rather than == so NaN equals NaN and 0f differs from -0f, consistent with
        // Float.hashCode below.
        if (zIndex.compareTo(other.zIndex) != 0) return false
        if (alpha.compareTo(other.alpha) != 0) return false
        if (anchor != other.anchor) return false
        // Delegates to the subclass equals; for example, ReportMapItemData ignores reportType.
        if (mapItemData != other.mapItemData) return false
        if (infoWindowData != other.infoWindowData) return false

        return true
    }

    /**
     * Hashes exactly the fields compared in equals, so equal markers always share a hash.
     */
    override fun hashCode(): Int {
        var result = tag?.hashCode() ?: 0
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (if (clusterable) 1 else 0)
        result = 31 * result + (if (flat) 1 else 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + zIndex.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + anchor.hashCode()
        result = 31 * result + (mapItemData?.hashCode() ?: 0)
        result = 31 * result + (infoWindowData?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SSMarker(tag=$tag, position=$position, isClusterable=$clusterable, isFlat=$flat, icon=$icon," +
                " zIndex=$zIndex, alpha=$alpha, anchor=$anchor, mapItemData=$mapItemData, infoWindowData=$infoWindowData)"
}
