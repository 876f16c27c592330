/*
 * Marker error with no message or cause, for invalid group settings.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

class InvalidGroupSettingsException : Throwable()
