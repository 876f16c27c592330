/*
 * Flattens a search query into business marker parameters by splitting the region center into
 * coordinates and passing the map section's raw value.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.domain

import business.model.BusinessMarkerParams
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery

object SearchQueryMapper {
    fun SearchQuery.toBusinessMarkerParams(): BusinessMarkerParams {
        // The destructuring takes the center's first component as latitude and its second as
        // longitude.
        val (latitude, longitude) = region.center
        return BusinessMarkerParams(
            keyword = keyword,
            radius = region.radius,
            latitude = latitude,
            longitude = longitude,
            mapSection = mapSection.rawValue
        )
    }
}
