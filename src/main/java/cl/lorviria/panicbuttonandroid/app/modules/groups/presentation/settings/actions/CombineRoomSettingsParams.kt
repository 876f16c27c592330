/*
 * Names the user and the room whose settings the handler fetches.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

data class CombineRoomSettingsParams(
    val userUuid: String,
    val roomId: String,
)
