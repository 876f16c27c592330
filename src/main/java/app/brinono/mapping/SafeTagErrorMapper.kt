/*
 * Translates errors from SafeTag calls into domain exceptions: an HTTP API failure with status 404
 * becomes a NOT_FOUND InvalidSafeTagException, any other status becomes UNKNOWN, and other
 * throwables are returned unchanged.
 */
package app.brinono.mapping

import cl.lorviria.brinono.domain.exceptions.InvalidSafeTagException
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException

object SafeTagErrorMapper {
    fun toSafeTagException(error: Throwable): Throwable =
        when (error) {
            is SFHttpApiException ->
                when (error.statusCode) {
                    404 -> InvalidSafeTagException(InvalidSafeTagException.InvalidSafeTagReason.NOT_FOUND)
                    else -> InvalidSafeTagException(InvalidSafeTagException.InvalidSafeTagReason.UNKNOWN)
                }

            else -> error
        }
}
