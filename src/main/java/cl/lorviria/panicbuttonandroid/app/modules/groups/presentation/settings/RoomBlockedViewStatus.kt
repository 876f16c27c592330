/*
 * Text and enabled flag for a room's block view; description may be null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

data class RoomBlockedViewStatus(
    val title: String,
    val description: String?,
    val isViewEnabled: Boolean
)
