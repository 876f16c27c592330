package useraddresses.repository

import cl.lorviria.useraddresses.domain.exceptions.UserAddressesException
import result.Result

/**
 * Wraps errors of the user-addresses calls in a UserAddressesException that carries the given
 * message and keeps the original error as its cause.
 */
object ErrorMapper {

    fun UserAddressesException.Companion.exceptionOf(error: Throwable, message: String): UserAddressesException =
        UserAddressesException(message, error)

    fun failureOf(failure: Result.Failure, message: String): Result.Failure =
        Result.Failure(UserAddressesException.exceptionOf(failure.throwable, message))
}
