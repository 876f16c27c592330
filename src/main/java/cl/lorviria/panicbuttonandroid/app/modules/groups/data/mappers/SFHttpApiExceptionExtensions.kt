/*
 * Reads details from failed API calls: extractCode pulls an encrypted error code out of the JSON
 * error body, and isCodeTooManyRequests checks the HTTP status; both accept a null exception.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.data.mappers

import cl.lorviria.shared.data.security.LegacySafeApiCryptorExtensions
import cl.lorviria.shared.infrastructure.exceptions.SFHttpApiException
import app.crypto.DataDecrypter
import app.network.HttpStatus
import org.json.JSONObject
import timber.log.Timber

object SFHttpApiExceptionExtensions {
    /**
     * Parses errorDetail as JSON, takes its data field as text, decrypts it synchronously with a
     * new DataDecrypter, parses the plain text as JSON and returns the trimmed code; a blank or
     * missing detail or a missing data field yields null.
     */
    fun SFHttpApiException?.extractCode(): String? {
        if (this == null) return null

        try {
            val statusAsJson = errorDetail
                ?.takeIf { it.isNotBlank() }
                ?.let(::JSONObject)
                ?: return null

            val data = statusAsJson.opt("data")?.toString()
                ?: return null

            // optString returns an empty string when code is absent, so takeIf turns both an
            // absent and a whitespace-only code into null.
            val code = with(LegacySafeApiCryptorExtensions) { DataDecrypter.create().decryptSync(data) }
                .let(::JSONObject)
                .optString("code")
                .takeIf { code -> !code.isBlank() }

            if (code != null) {
                return code.trim()
            } else {
                return null
            }
        } catch (e: Exception) {
            // Malformed JSON or a decryption failure is logged and reported as no code instead of
            // being thrown to the caller.
            Timber.e(e)
            return null
        }
    }

    /**
     * A null exception gives false, because the safe call yields null, which never equals the
     * status constant.
     */
    fun SFHttpApiException?.isCodeTooManyRequests(): Boolean = this?.status == HttpStatus.TOO_MANY_REQUESTS
}
