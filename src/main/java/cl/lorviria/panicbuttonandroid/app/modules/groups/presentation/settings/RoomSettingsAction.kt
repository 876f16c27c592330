/*
 * Payload-free action signals: the view was created, or the settings items finished loading.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

sealed class RoomSettingsAction {
    object NotifyOnViewCreated : RoomSettingsAction()
    object NotifySettingsItemsLoaded : RoomSettingsAction()
}
