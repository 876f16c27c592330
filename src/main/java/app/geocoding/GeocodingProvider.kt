/*
 * Builds geocoding and place-autocomplete services for a given Context, each by wrapping a data
 * source in a repository that the caller receives through its service interface. Each call
 * constructs new objects; nothing is kept between calls.
 */
package app.geocoding

import android.content.Context
import android.location.Geocoder
import app.geo.repository.GeocoderRepositoryImpl
import app.geo.repository.PlaceRepositoryImpl
import data.location.GeocoderDataSource
import data.location.PlacesAutocompleteDataSource
import places.AutocompleteService
import places.GeocodingService2

/**
 * Singleton provider for creating geocoding and places services
 */
object GeocodingProvider {
    fun createGeocodingSource(context: Context): GeocodingService2 {
        val geocoderDataSource = GeocoderDataSource(Geocoder(context))
        return GeocoderRepositoryImpl(geocoderDataSource)
    }

    fun createPlacesSource(context: Context): AutocompleteService {
        // The Places data source takes the Context and the key string supplied here.
        val placesDataSource = PlacesAutocompleteDataSource(
            context = context,
            placesApiKey = "YOUR_MAPS_API_KEY"
        )
        return PlaceRepositoryImpl(placesDataSource)
    }
}
