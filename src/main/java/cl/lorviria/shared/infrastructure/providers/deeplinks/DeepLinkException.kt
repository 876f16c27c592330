/*
 * A deep-link failure with an optional Uri; the secondary constructors take either a message or a
 * cause, together with a required Uri.
 */
package cl.lorviria.shared.infrastructure.providers.deeplinks

import android.net.Uri

class DeepLinkException(
    message: String?,
    cause: Throwable? = null,
    val uri: Uri? = null,
) : Exception(message, cause) {
    constructor(errorMessage: String, uri: Uri) : this(message = errorMessage, cause = null, uri = uri)
    constructor(cause: Throwable, uri: Uri) : this(message = null, cause = cause, uri = uri)
}
