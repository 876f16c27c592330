/*
 * Runs one search query against two sources at once, business markers and reports, and returns
 * both outcomes together. Both lookups start with async inside withContext on the given
 * dispatcher, which defaults to IO. They are then awaited in a fixed order. Each outcome is kept
 * as its own result, so a failed report lookup still leaves the business markers usable.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.domain

import business.BusinessMarker
import business.usecases.GetBusinessMarkers
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchReport
import cl.lorviria.panicbuttonandroid.app.domain.usecases.search.GetReportsForSearch
import cl.lorviria.panicbuttonandroid.app.modules.home.search.domain.SearchQueryMapper.toBusinessMarkerParams
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import result.toResult

class GetSearchMarkers(
    private val getReportMarkers: GetReportsForSearch,
    private val getBusinessMarkers: GetBusinessMarkers,
) {

    /**
     * Holds each source's outcome separately, so a failure in one source does not hide the other
     * source's data.
     */
    data class Result(
        val businessMarkersResult: result.Result<List<BusinessMarker>>,
        val reportsResult: result.Result<List<SearchReport>>
    )

    private suspend fun getBusinessMarkersSearchResult(query: SearchQuery): result.Result<List<BusinessMarker>> {
        return getBusinessMarkers(
            query.toBusinessMarkerParams()
        )
    }

    private suspend fun getReportsSearchResult(query: SearchQuery): result.Result<List<SearchReport>> {
        // Turns an exception from the report lookup into a failed result instead of letting it
        // cancel the sibling business lookup.
        return runCatching {
            getReportMarkers(query)
        }.toResult()
    }

    suspend operator fun invoke(
        searchQuery: SearchQuery,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Result {

        return withContext(dispatcher) {
            // Both async blocks start before either await, so the two lookups overlap and the
            // total wait is roughly the slower of the two.
            val businessMarkerSearchDeferredResult = async {
                getBusinessMarkersSearchResult(searchQuery)
            }

            val reportsSearchDeferredResult = async {
                getReportsSearchResult(searchQuery)
            }

            // The business lookup has no runCatching, so an exception it throws is not caught here
            // and propagates out of withContext.
            val businessMarkersResult = businessMarkerSearchDeferredResult.await()
            val reportsResult = reportsSearchDeferredResult.await()

            Result(
                businessMarkersResult = businessMarkersResult,
                reportsResult = reportsResult
            )
        }
    }
}
