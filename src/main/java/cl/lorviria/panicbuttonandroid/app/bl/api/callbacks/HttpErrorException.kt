/*
 * Exception that carries an HttpError; its message and cause are optional and default to null.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.callbacks

class HttpErrorException(val httpError: HttpError, message: String? = null, cause: Throwable? = null) : Exception(message, cause)
