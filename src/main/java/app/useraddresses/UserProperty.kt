/*
 * Closed set of user properties; its one case carries an address count.
 */
package app.useraddresses

sealed interface UserProperty {
  data class AddressesCount(val value: Int) : UserProperty
}
