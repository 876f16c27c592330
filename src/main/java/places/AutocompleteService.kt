/*
 * Contract for turning a typed query into address suggestions.
 */
package places

import geo.AddressSuggestion

interface AutocompleteService {
    suspend fun autocomplete(query: String): List<AddressSuggestion>
}
