/*
 * Data-class exception whose required message is also passed to Exception.
 */
package cl.lorviria.panicbuttonandroid.app.domain.exceptions

data class GetFacebookAccountStatusError(override val message: String) : Exception(message)
