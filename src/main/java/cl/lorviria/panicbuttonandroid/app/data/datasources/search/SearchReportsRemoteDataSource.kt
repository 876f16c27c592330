/*
 * Queries the remote search API for reports matching text, a circular map region, a strict flag
 * and type filters, returning an empty list both when the response is flagged unsuccessful and
 * when the call throws.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.search

import cl.lorviria.panicbuttonandroid.app.data.network.apis.SearchReportsApi
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.search.NetworkSearchReport
import cl.lorviria.pelralix.domain.entities.CircularRegion

class SearchReportsRemoteDataSource(
    private val searchReportsApi: SearchReportsApi
) {
    suspend fun getReportsFor(
        query: String,
        mapRegion: CircularRegion,
        strictSearch: Boolean,
        filters: Set<String>
    ): List<NetworkSearchReport> =
        try {
            searchReportsApi
                .getReportsFor(query, mapRegion, strictSearch, filters)
                .takeIf { response -> response.success }
                ?.reports
                ?: emptyList()
        } catch (e: Exception) {
            // As a result, callers cannot tell a failure from a search with no matches.
            emptyList()
        }
}
