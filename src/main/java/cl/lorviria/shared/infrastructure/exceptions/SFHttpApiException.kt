/*
 * An HTTP API exception whose optional numeric status code is mapped to an HttpStatus on each
 * read, or null when absent.
 */
package cl.lorviria.shared.infrastructure.exceptions

import app.network.HttpStatus

class SFHttpApiException(
    message: String,
    cause: Throwable? = null,
    val statusCode: Int? = null,
    val errorDetail: String? = null,
) : Exception(message, cause) {
    val status: HttpStatus?
        get() = statusCode?.let { int -> HttpStatus.fromCode(int) }
}
