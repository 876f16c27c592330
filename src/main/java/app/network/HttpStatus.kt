/*
 * Names the HTTP status codes the app distinguishes, reusing HttpURLConnection constants where
 * they exist.
 */
package app.network

import java.net.HttpURLConnection

enum class HttpStatus(val code: Int) {
    OK(HttpURLConnection.HTTP_OK),
    BAD_REQUEST(HttpURLConnection.HTTP_BAD_REQUEST),
    UNAUTHORIZED(HttpURLConnection.HTTP_UNAUTHORIZED),
    FORBIDDEN(HttpURLConnection.HTTP_FORBIDDEN),
    NOT_FOUND(HttpURLConnection.HTTP_NOT_FOUND),
    TOO_MANY_REQUESTS(429); // No constant in HttpURLConnection

    companion object {
        /**
         * Searches the six constants in order; any other code, such as 500, returns null.
         */
        fun fromCode(code: Int): HttpStatus? {
            return values().find { it.code == code }
        }
    }
}
