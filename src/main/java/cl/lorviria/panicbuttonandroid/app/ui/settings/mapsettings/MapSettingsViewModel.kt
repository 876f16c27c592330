/*
 * Turns screen actions into view states: a view-created action reads the stored map type and
 * publishes it as loaded, while a type selection saves it to settings first and then publishes it
 * as updated.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import map.model.RenderMode
import settings.map.MapSettings

class MapSettingsViewModel(private val mapsPreferences: MapSettings) : ViewModel() {

    private val _viewState = MutableLiveData<MapSettingsViewState>()
    val viewState: LiveData<MapSettingsViewState> = _viewState

    fun dispatch(action: MapSettingsAction) {
        when (action) {
            MapSettingsAction.NotifyViewCreated -> onViewCreated()
            is MapSettingsAction.SelectMapType -> onMapTypeSelected(action.type)
        }
    }

    private fun onMapTypeSelected(mapType: RenderMode) {
        mapsPreferences.setMapType(mapType)
        // Assigning value directly means this must run on the main thread.
        _viewState.value = MapSettingsViewState.SettingsUpdated(mapType)
    }

    private fun onViewCreated() {
        val mapType = mapsPreferences.mapType
        _viewState.value = MapSettingsViewState.SettingsLoaded(mapType)
    }

}
