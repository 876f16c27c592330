/*
 * Each tracking method builds a property map and hands it, with a call name, to log, which writes
 * one Timber debug line. Enum values are logged by their name as origin or source. Map and search
 * markers share one property builder; ad markers read their nested business directly.
 */
package analytics

import ads.LorviriaAd
import business.BusinessMarker
import timber.log.Timber

/**
 * Tracks how business markers (market map, search results, suggested businesses, feed ads) are
 * seen and tapped.
 *
 * The event names these calls are sent under are not in the tree, so each call only logs its
 * properties; no event name is made up here.
 */
class AnalyticsWrapper(private val analytics: Analytics) {

    enum class Source { SUGGESTED, FEED, REPORT_VIEW }

    enum class Origin { MARKET_MAP }

    enum class SearchResultSource { SEARCH_RESULT_MAP, SEARCH_RESULT_LIST }

    /**
     * Values are logged as passed, with no rounding of the coordinates.
     */
    fun trackImpressionOnMap(radius: Int, latitude: Double, longitude: Double, totalBusinessMarkers: Int) {
        log(
            "impression_on_map",
            mapOf(
                "radius" to radius,
                "latitude" to latitude,
                "longitude" to longitude,
                "total_business_markers" to totalBusinessMarkers,
            )
        )
    }

    fun trackMarkerClick(businessMarker: BusinessMarker, origin: Origin) {
        // For a tap on the market map, the three marker properties are logged plus origin
        // MARKET_MAP. Adding a pair to a map returns a new map.
        log("marker_click", businessMarker.properties() + ("origin" to origin.name))
    }

    fun trackBusinessMarkerTapped(businessMarker: BusinessMarker, source: SearchResultSource) {
        log("business_marker_tapped", businessMarker.properties() + ("source" to source.name))
    }

    /**
     * Every id may be null and is logged as null, for callers that have no full marker.
     */
    fun trackBusinessTapped(markerUuid: String?, businessUuid: String?, businessName: String?, source: Source) {
        log(
            "business_tapped",
            mapOf(
                "marker_uuid" to markerUuid,
                "business_uuid" to businessUuid,
                "business_name" to businessName,
                "source" to source.name,
            )
        )
    }

    fun trackTapped(businessMarker: LorviriaAd.BusinessMarker, source: Source) {
        log(
            "tapped",
            mapOf(
                "marker_uuid" to businessMarker.uuid,
                "business_uuid" to businessMarker.business.uuid,
                "business_name" to businessMarker.business.name,
                "source" to source.name,
            )
        )
    }

    /**
     * Delegates, so both calls log under the call name "tapped".
     */
    fun trackTap(businessMarker: LorviriaAd.BusinessMarker, source: Source) {
        trackTapped(businessMarker, source)
    }

    /**
     * Uses the same key names as trackBusinessTapped and trackTapped, so all marker calls log
     * matching fields.
     */
    private fun BusinessMarker.properties(): Map<String, Any?> = mapOf(
        "marker_uuid" to uuid,
        "business_uuid" to businessUuid,
        "business_name" to businessName,
    )

    /**
     * Timber.d writes nothing until a Timber tree is planted.
     */
    private fun log(call: String, properties: Map<String, Any?>) {
        Timber.d("Business marker %s: %s", call, properties)
    }
}
