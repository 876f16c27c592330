/*
 * Inputs the map settings screen sends its view model: the initial load, or a chosen render mode.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings.mapsettings

import map.model.RenderMode

sealed class MapSettingsAction {
    object NotifyViewCreated : MapSettingsAction()
    data class SelectMapType(val type: RenderMode) : MapSettingsAction()
}
