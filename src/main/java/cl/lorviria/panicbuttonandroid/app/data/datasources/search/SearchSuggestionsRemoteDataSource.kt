/*
 * Fetches search suggestions for a query from the search service, flattening the circular region
 * into radius, latitude and longitude, then maps the network suggestions to SearchSuggestionDto
 * values. Nothing is caught here: service exceptions reach the caller, a null suggestions list
 * throws SearchSuggestionException, and errors raised while mapping single suggestions are handed
 * to onMapperError.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.search

import cl.lorviria.panicbuttonandroid.app.data.network.dtos.search.SearchSuggestionMapper
import cl.lorviria.panicbuttonandroid.app.data.network.services.SearchService
import cl.lorviria.panicbuttonandroid.app.domain.entities.MapSection
import cl.lorviria.panicbuttonandroid.app.modules.home.search.data.dtos.SearchSuggestionDto
import cl.lorviria.panicbuttonandroid.app.modules.home.search.domain.exceptions.SearchSuggestionException
import cl.lorviria.pelralix.domain.entities.CircularRegion
import timber.log.Timber

class SearchSuggestionsRemoteDataSource(private val searchService: SearchService) {

    suspend fun getSuggestionsFor(
        query: String,
        region: CircularRegion,
        filters: Set<String>,
        section: MapSection,
        onMapperError: (error: Throwable) -> Unit
    ): List<SearchSuggestionDto> {
        // Filters are joined with commas, so {a, b} is sent as "a,b" and an empty set as an empty
        // string; the section is sent as its rawValue.
        val response = searchService.getSuggestionsFor(
            query = query,
            radius = region.radius,
            latitude = region.center.latitude,
            longitude = region.center.longitude,
            reportTypes = filters.joinToString(","),
            mapSection = section.rawValue
        )
        val networkSearchSuggestions = response.suggestions ?: throw SearchSuggestionException("suggestions are null")
        return with(SearchSuggestionMapper) { networkSearchSuggestions.toSearchSuggestionDtos {
            onMapperError(it)
        } }.also {
            Timber.e("Search suggestion response: $it")
        }
    }
}
