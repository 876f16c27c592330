/*
 * Session-layer exception carrying an optional message and underlying cause.
 */
package cl.lorviria.usersession.domain.exceptions

class AppUserSessionException(message: String?, cause: Throwable? = null) : Exception(message, cause)
