/*
 * Declares a parameterless callable returning a value-less Result.
 */
package app.usersession.renew

import result.Result

interface ResultSupplier {

    operator fun invoke(): Result<Unit>
}
