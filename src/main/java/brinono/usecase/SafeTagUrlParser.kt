/*
 * Turns a raw link into either the item uuid it carries or the first reason it fails. parse checks
 * in a fixed order: blank input, URL syntax through WebUrlValidator, Uri parsing, the host through
 * ShortLinkMatcher, a path segment containing "safetag", and finally whether the last path segment
 * parses as a UUID. Each stage maps to its own UriValidationError.
 */
package brinono.usecase

import android.net.Uri
import app.deeplinks.ShortLinkMatcher
import app.ui.util.WebUrlValidator
import java.util.UUID

class SafeTagUrlParser(
    private val containsValidAppHost: ShortLinkMatcher,
    private val urlUtils: WebUrlValidator
) {
    fun parse(rawUrl: String?) : SafeTagUrlResult {
        when {
            rawUrl.isNullOrBlank() -> {
                return SafeTagUrlResult.SafeTagUrlInvalid(UriValidationError.NULL_OR_EMPTY)
            }
            !isValidUrl(rawUrl) -> {
                return SafeTagUrlResult.SafeTagUrlInvalid(UriValidationError.NOT_A_URI)
            }

            else -> {
                // Uri.parse throwing or returning null is reported as NOT_A_URI, the same as a
                // validator rejection.
                val uri = parseUri(rawUrl)
                    ?: return SafeTagUrlResult.SafeTagUrlInvalid(UriValidationError.NOT_A_URI)

                when {
                    !hasValidHost(uri) -> {
                        return SafeTagUrlResult.SafeTagUrlInvalid(UriValidationError.INVALID_HOST)
                    }
                    !hasSafeTagPath(uri) -> {
                        return SafeTagUrlResult.SafeTagUrlInvalid(UriValidationError.INVALID_PATH)
                    }
                    else -> {
                        val uuid = getUuidSegment(uri)
                        if (uuid != null) {
                            return SafeTagUrlResult.SafeTagUrlValid(uuid)
                        }
                        return SafeTagUrlResult.SafeTagUrlInvalid(UriValidationError.INVALID_PARAM)
                    }
                }
            }
        }
    }

    private fun parseUri(rawUrl: String): Uri? {
        return try {
            Uri.parse(rawUrl)
        } catch (error: Exception) {
            null
        }
    }

    private fun isValidUrl(rawUrl: String): Boolean {
        return urlUtils.isValidUrl(rawUrl)
    }

    private fun hasValidHost(uri: Uri): Boolean {
        return containsValidAppHost.matches(uri)
    }

    private fun hasSafeTagPath(uri: Uri): Boolean {
        val pathSegments = uri.pathSegments ?: return false
        // Uses contains rather than equals, so a segment such as "mysafetags" also passes, and
        // that segment need not sit next to the uuid.
        return pathSegments.any { it.contains(SAFETAG_PATH_SEGMENT) }
    }

    private fun getUuidSegment(uri: Uri): String? {
        // The last segment must parse as a UUID, and the original text is returned, not the parsed
        // UUID; for example, a path ending in safetag/abc gives INVALID_PARAM.
        return uri.lastPathSegment.let { segment ->
            if (segment.isNullOrEmpty()) return null
            try {
                UUID.fromString(segment)
                segment
            } catch (error: Exception) {
                null
            }
        }
    }

    companion object {
        private const val SAFETAG_PATH_SEGMENT = "safetag"
    }
}
