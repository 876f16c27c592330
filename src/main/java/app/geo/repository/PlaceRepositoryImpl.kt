/*
 * Fetches autocomplete predictions for a query and maps them to AddressSuggestion values through
 * PredictionMapper, without switching dispatcher itself.
 */
package app.geo.repository

import data.location.PlacesAutocompleteDataSource
import place.mapping.PredictionMapper
import places.AutocompleteService
import geo.AddressSuggestion

class PlaceRepositoryImpl(
    private val placeDataSource: PlacesAutocompleteDataSource,
) : AutocompleteService {

    override suspend fun autocomplete(query: String): List<AddressSuggestion> {
        val predictions = placeDataSource.findPredictions(query)
        return with(PredictionMapper) { predictions.toPlacePredictions() }
    }
}
