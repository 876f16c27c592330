/*
 * Screen states carrying the selected map type, split by whether it was loaded or just changed.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings

import map.model.RenderMode

sealed class MapSettingsViewState {
    data class SettingsLoaded(val selectedMapType: RenderMode) : MapSettingsViewState()
    data class SettingsUpdated(val selectedMapType: RenderMode) : MapSettingsViewState()
}
