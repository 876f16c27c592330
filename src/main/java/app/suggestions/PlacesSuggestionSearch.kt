package app.suggestions

import android.content.Context
import app.suggestions.search.SuggestionsListener
import app.util.toPlacesSuggestion
import cl.lorviria.panicbuttonandroid.app.domain.exceptions.GetPlacesSuggestionsError
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest

/**
 * Address suggestions for a typed term from the Places autocomplete. Every search answers the
 * listener once: with the suggestions, or with an error when the client or the request fails.
 */
class PlacesSuggestionSearch(private val context: Context) {

    /**
     * One token for every search of this instance, so they share one autocomplete session.
     */
    private val sessionToken by lazy { AutocompleteSessionToken.newInstance() }

    fun search(query: String, listener: SuggestionsListener) {
        val placesClient = try {
            Places.createClient(context)
        } catch (e: Exception) {
            listener.onError(GetPlacesSuggestionsError(e.message ?: "Places client not available"))
            return
        }
        val request = FindAutocompletePredictionsRequest.builder()
            .setQuery(query)
            .setSessionToken(sessionToken)
            .build()
        placesClient.findAutocompletePredictions(request)
            .addOnSuccessListener { response ->
                listener.onComplete(response.autocompletePredictions.map { it.toPlacesSuggestion() })
            }
            .addOnFailureListener { e ->
                listener.onError(GetPlacesSuggestionsError(e.message ?: "Places suggestions failed"))
            }
    }
}
