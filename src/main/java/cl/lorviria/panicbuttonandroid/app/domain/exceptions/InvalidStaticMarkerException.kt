/*
 * Exception whose message and cause are both optional and default to null.
 */
package cl.lorviria.panicbuttonandroid.app.domain.exceptions

class InvalidStaticMarkerException(message: String? = null, cause: Throwable? = null)
    : Exception(message, cause)
