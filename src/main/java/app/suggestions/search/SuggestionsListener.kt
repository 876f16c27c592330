package app.suggestions.search

import cl.lorviria.panicbuttonandroid.app.domain.exceptions.GetPlacesSuggestionsError
import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion

/**
 * Receives the outcome of one place suggestions search: either the suggestions or the error.
 */
interface SuggestionsListener {
    fun onComplete(suggestions: List<PlacesSuggestion>)

    fun onError(error: GetPlacesSuggestionsError)
}
