package map.model

/**
 * Marker map item data for static marker, identified by the uuid of the
 * marker
 *
 * @param staticMarkerUuid Uuid of the static marker
 */
class StaticMarkerMapItemData(
    private val staticMarkerUuid: String
) : MapItemData(
    type = MapItemType.STATIC_MARKER,
    alphaOnSelected = 0.7f
) {

    /**
     * Equal only for the same class and uuid; type and alphaOnSelected are fixed per class, so
     * they need no comparison.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StaticMarkerMapItemData

        if (staticMarkerUuid != other.staticMarkerUuid) return false

        return true
    }

    override fun hashCode(): Int = staticMarkerUuid.hashCode()

    override fun toString(): String = "StaticMarkerMapItemData(staticMarkerUuid=$staticMarkerUuid)"
}
