/*
 * Fetches autocomplete suggestions for a query, wrapping thrown exceptions with runCatching and
 * converting the outcome to the app's Result type.
 */
package app.geocoding2

import places.AutocompleteService
import geo.AddressSuggestion
import result.Result
import result.resultOf

class GetAddressSuggestions(private val placeRepository: AutocompleteService) {
    suspend fun getAddressSuggestions(query: String): Result<List<AddressSuggestion>> {
        return (
            runCatching {
                placeRepository.autocomplete(query)
            }
        ).resultOf()
    }
}
