/*
 * Single-field request body that carries the integer value seen.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities

data class MarkAsSeenNotificationBody(val seen: Int)
