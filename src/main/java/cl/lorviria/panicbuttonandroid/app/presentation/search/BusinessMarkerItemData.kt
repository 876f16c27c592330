package cl.lorviria.panicbuttonandroid.app.presentation.search

import business.BusinessMarker
import map.model.MapItemData
import map.model.MapItemType

/**
 * @param businessMarker Represents a BusinessMarker at the map
 */
data class BusinessMarkerItemData(
    val businessMarker: BusinessMarker
) : MapItemData(
    type = MapItemType.BUSINESS_MARKER,
    alphaOnSelected = 1f
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match, so a subclass instance never equals this one.
        if (javaClass != other?.javaClass) return false

        other as BusinessMarkerItemData

        // Only the marker is compared; alphaOnSelected and item type from the base class are ignored.
        if (businessMarker != other.businessMarker) return false

        return true
    }

    // Hash only by the marker's id
    override fun hashCode(): Int {
        return businessMarker.id.hashCode()
    }
}
