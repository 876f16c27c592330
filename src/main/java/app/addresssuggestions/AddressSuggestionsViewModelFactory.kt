/*
 * Builds AddressSuggestionsViewModel from the suggestion use case and crash reporter, while the
 * saved-state base class supplies a SavedStateHandle seeded from the given bundle. The key and
 * modelClass are ignored, so every request gets this view model cast to T.
 */
package app.addresssuggestions

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.crash.CrashReporter
import app.geocoding2.GetAddressSuggestions
import cl.lorviria.useraddresses.presentation.suggestions.AddressSuggestionsViewModel

class AddressSuggestionsViewModelFactory (
    private val getAddressSuggestions: GetAddressSuggestions,
    private val crashTracker: CrashReporter,
    owner: SavedStateRegistryOwner,
    bundle: Bundle?
): AbstractSavedStateViewModelFactory(owner, bundle) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        AddressSuggestionsViewModel(getAddressSuggestions, crashTracker, handle) as T

}
