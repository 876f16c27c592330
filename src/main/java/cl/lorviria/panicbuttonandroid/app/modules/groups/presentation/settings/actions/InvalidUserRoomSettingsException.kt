/*
 * Marker error the handler reports when the user room settings lookup fails.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

class InvalidUserRoomSettingsException : Throwable()
