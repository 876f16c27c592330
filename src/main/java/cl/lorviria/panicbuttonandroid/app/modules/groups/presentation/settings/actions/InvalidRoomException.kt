/*
 * Marker error the handler reports when the room lookup fails.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

class InvalidRoomException : Throwable()
