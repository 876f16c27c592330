package map.model

/**
 * Types of markers on the map
 */
enum class MapItemType {
    /**
     * Matches ReportMapItemData; STATIC_MARKER matches StaticMarkerMapItemData.
     */
    REPORT,
    STATIC_MARKER,
    BUSINESS_MARKER
}
