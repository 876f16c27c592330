/*
 * Date pattern for rooms: day/month/two-digit year.
 */
package cl.lorviria.messages.presentation.rooms

object RoomsConstants {
  const val DATE_FORMAT = "dd/MM/yy"
}
