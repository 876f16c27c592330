/*
 * Asks SearchService for suggestions that match a text query within a circular region and category
 * set, always sending radius and center.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.data.network.responses.search.SearchSuggestionsResponse
import cl.lorviria.panicbuttonandroid.app.data.network.services.SearchService
import cl.lorviria.pelralix.domain.entities.CircularRegion

class SearchSuggestionsApi {
    suspend fun getSuggestionsFor(
        token: String,
        region: CircularRegion,
        categories: Set<String>,
        query: String
    ): SearchSuggestionsResponse {
        val searchService =
            RetrofitSingletonV3.getRetrofit().create(SearchService::class.java)


        // Categories are joined with commas, so {"fire","flood"} becomes "fire,flood"; the query
        // is passed on unchanged.
        return searchService.getSuggestionsFor(
            token,
            region.radius,
            region.center.latitude,
            region.center.longitude,
            categories.joinToString(","),
            query
        )
    }
}
