/*
 * Assembles the address suggestions factory from a places source created for the given context and
 * the shared CrashReporter object, passing owner and bundle straight through to the saved-state
 * factory.
 */
package app.addresssuggestions

import android.content.Context
import android.os.Bundle
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.geocoding.GeocodingProvider
import app.geocoding2.GetAddressSuggestions

object AddressSuggestionsViewModelFactoryProvider {

    fun createViewModelFactory(context: Context, owner: SavedStateRegistryOwner, bundle: Bundle?) =
        AddressSuggestionsViewModelFactory(
            getAddressSuggestions = GetAddressSuggestions(GeocodingProvider.createPlacesSource(context)),
            crashTracker = CrashReporter,
            owner = owner,
            bundle = bundle
        )

}
