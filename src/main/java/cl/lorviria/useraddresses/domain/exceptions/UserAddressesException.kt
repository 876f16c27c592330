/*
 * Failure type carrying a message and optional cause; its empty companion accepts extensions.
 */
package cl.lorviria.useraddresses.domain.exceptions

class UserAddressesException(message: String, cause: Throwable? = null) : Exception(message, cause) {
    companion object
}
