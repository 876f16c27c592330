/*
 * Fetches reports around a circular region through SearchService, choosing between a zone query
 * that also sends the radius and a point query that sends only the center. Categories go over the
 * wire as one comma-joined string.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis

import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.data.network.responses.search.SearchReportsResponse
import cl.lorviria.panicbuttonandroid.app.data.network.services.SearchService
import cl.lorviria.pelralix.domain.entities.CircularRegion

class SearchReportsApi {
    suspend fun getReportsFor(
        token: String,
        region: CircularRegion,
        inZone: Boolean,
        categories: Set<String>
    ): SearchReportsResponse {
        // A new service proxy is built from the shared V3 Retrofit instance on every call.
        val searchService =
            RetrofitSingletonV3.getRetrofit().create(SearchService::class.java)

        return if (inZone) {
            searchService.getReportsForZone(
                token,
                region.radius,
                region.center.latitude,
                region.center.longitude,
                categories.joinToString(",")
            )
        } else {
            // With inZone false the radius is dropped, so the request rests on the center alone.
            searchService.getReportsFor(
                token,
                region.center.latitude,
                region.center.longitude,
                categories.joinToString(",")
            )
        }
    }
}
