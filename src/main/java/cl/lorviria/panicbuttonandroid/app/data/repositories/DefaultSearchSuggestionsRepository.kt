/*
 * Fetches search suggestions for a query from the remote source and maps the returned DTOs into
 * domain suggestions, wrapping the outcome in a Result. Errors are reported to the crash reporter
 * through two callbacks, one for each mapping stage.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import app.crash.CrashReporter
import cl.lorviria.panicbuttonandroid.app.data.datasources.search.SearchSuggestionsRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.data.network.dtos.search.SearchSuggestionMapper
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchQuery
import cl.lorviria.panicbuttonandroid.app.domain.entities.search.SearchSuggestion
import cl.lorviria.panicbuttonandroid.app.domain.repositories.SearchSuggestionsRepository
import result.Result

internal class DefaultSearchSuggestionsRepository(
    private val remoteDataSource: SearchSuggestionsRemoteDataSource,
    private val crashTracker: CrashReporter
) : SearchSuggestionsRepository {

    override suspend fun getSuggestionsFor(query: SearchQuery): Result<List<SearchSuggestion>> {
        // Only failures of the remote call are turned into a failed result
        val dtos = try {
            // Query fields are unpacked into named arguments, and errors the data source hands to
            // onMapperError are only logged, so they never turn this call into a Failure.
            remoteDataSource.getSuggestionsFor(
                query = query.keyword,
                region = query.region,
                filters = query.types,
                section = query.mapSection,
                onMapperError = { exception ->
                    crashTracker.logThrowable(exception)
                }
            )
        } catch (e: Exception) {
            return Result.Failure(e)
        }
        // Mapping runs outside the try, so an exception thrown here propagates to the caller
        // rather than becoming a Failure. Errors reported from this stage also carry the query's
        // text form.
        val suggestions = with(SearchSuggestionMapper) { dtos.toSearchSuggestions { exception ->
            crashTracker.recordWithLogs(
                exception,
                query.toString()
            )
        } }
        return Result.Success(suggestions)
    }
}
