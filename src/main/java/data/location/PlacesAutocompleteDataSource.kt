/*
 * Fetches address-type autocomplete suggestions for a text query from the Places SDK and returns
 * them as PlaceSuggestionDto values. Construction first initializes the SDK, at most once per
 * process, and only then creates the client. All requests from one instance share a lazily created
 * session token and are limited to one country, taken from the mobile network or else the locale.
 * Request and mapping failures both surface as GeoException.
 */
package data.location

import address2.PlaceSuggestionDto
import android.content.Context
import android.telephony.TelephonyManager
import cl.lorviria.sfgeo.data.exceptions.GeoException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import place.mapping.PredictionMapper
import timber.log.Timber

class PlacesAutocompleteDataSource(
    private val context: Context,
    placesApiKey: String
) {
    /**
     * Created on first use and then reused by every findPredictions call of this instance.
     */
    private val sessionToken by lazy { AutocompleteSessionToken.newInstance() }

    private val placesClient: PlacesClient

    init {
        initializePlaces(
            context = context,
            apiKey = placesApiKey
        )
        placesClient = Places.createClient(context)
    }

    suspend fun findPredictions(
        query: String
    ): List<PlaceSuggestionDto> = suspendCancellableCoroutine { cont ->
        placesClient.findAutocompletePredictions(
            FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setTypeFilter(TypeFilter.ADDRESS)
                .setSessionToken(sessionToken)
                .setCountry(
                    resolveCountryCode()
                )
                .build()
        )
            .addOnSuccessListener {
                // Mapping failures are rethrown by recoverCatching as GeoException with the
                // original cause, so resumeWith delivers either the mapped list or that exception.
                cont.resumeWith(
                    runCatching {
                        val data = it.autocompletePredictions
                        Timber.e("data: $data")
                        with(PredictionMapper) { data.toPredictionModels() }
                    }
                        .recoverCatching { t ->
                            throw GeoException("error mapping places suggestion", t)
                        }
                )
            }
            .addOnFailureListener {
                cont.resumeWithException(
                    GeoException("failure finding places suggestion", it)
                )
            }
    }

    /**
     * Prefers the network country code and falls back to the locale country when that code is
     * null, empty, or its lookup throws. For example, network "fr" gives "fr", while an empty
     * network code with locale "US" gives "US".
     */
    private fun resolveCountryCode(): String {
        val fromLocale = Locale.getDefault().country
        val fromTelephony =
            runCatching {
                (context.getSystemService(
                    Context.TELEPHONY_SERVICE
                ) as? TelephonyManager)?.networkCountryIso
            }.getOrNull()
        return if (fromTelephony.isNullOrEmpty()) fromLocale else fromTelephony
    }

    private fun initializePlaces(context: Context, apiKey: String) {
        if (Places.isInitialized()) return
        Places.initialize(context.applicationContext, apiKey)
    }

}
