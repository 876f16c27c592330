/*
 * Builds HomeMapSectionSharedViewModel with a SavedStateHandle bound to the given owner and
 * defaultArgs. That handle is where onMapSectionViewCreated looks for "map_section_to_load".
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.host

import android.app.Application
import android.os.Bundle

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionAnalytics

import androidx.savedstate.SavedStateRegistryOwner

internal class HomeMapSectionSharedViewModelFactory(
    private val application: Application,
    private val analytics: HomeMapSectionAnalytics,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Neither key nor modelClass is consulted. The cast to T assumes the caller requested
        // HomeMapSectionSharedViewModel.
        return HomeMapSectionSharedViewModel(application, handle, analytics) as T
    }
}
