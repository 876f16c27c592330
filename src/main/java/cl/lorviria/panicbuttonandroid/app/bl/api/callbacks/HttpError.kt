/*
 * Immutable pair of an HTTP status code and its message, with data-class equality and toString.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.callbacks

data class HttpError(val code: Int, val message: String)
