/*
 * Builds a map settings view model over the given settings, ignoring the requested class and
 * casting the result unchecked.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import settings.map.MapSettings

class MapSettingsViewModelFactory(
    private val mapsPreferences: MapSettings
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MapSettingsViewModel(mapsPreferences) as T
    }
}
