/*
 * An install-referrer failure carrying a response code that defaults to UNKNOWN when none is
 * given.
 */
package cl.lorviria.shared.infrastructure.providers.deeplinks.referrer

import app.installreferrer.InstallReferrerResponseCode

class InstallReferrerException(
    message: String? = null,
    cause: Throwable? = null,
    val resultCode: InstallReferrerResponseCode = InstallReferrerResponseCode.UNKNOWN,
) : Exception(message, cause)
