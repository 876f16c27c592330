/*
 * Reads path segments and query parameters from an android.net.Uri and classifies it by scheme.
 * Lookups that could throw are wrapped in runCatching and return null instead. Member functions
 * take the Uri as a parameter. The extension forms delegate to them, and JvmName gives the
 * extensions distinct JVM names.
 */
package app.ui.util

import android.net.Uri
import casing.removeLeadingSlash
import java.util.Locale

object UriHelper {

    fun getFirstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()

    fun getQueryParameterOrNull(uri: Uri, key: String): String? {
        return runCatching { uri.getQueryParameter(key) }.getOrNull()
    }

    /**
     * Tries the key as given, then all lowercase, then all uppercase. A URI key spelled UserId
     * therefore matches only when asked for with that exact spelling.
     */
    fun getQueryParameterIgnoreCase(uri: Uri, key: String): String? {
        return runCatching {
            uri.getQueryParameter(key)
                ?: uri.getQueryParameter(key.lowercase(Locale.ROOT))
                ?: uri.getQueryParameter(key.uppercase(Locale.ROOT))
        }.getOrNull()
    }

    fun getSecondPathSegment(uri: Uri): String? = uri.pathSegments.getOrNull(1)

    /**
     * Prefix match on the scheme, and a null scheme, as in a relative URI, gives false.
     */
    fun isHttpUri(uri: Uri): Boolean =
        uri.scheme?.let { schemeStr ->
            schemeStr.startsWith("http") ||
                schemeStr.startsWith("https")
        } ?: false

    fun isAppSchemeUri(uri: Uri): Boolean =
        uri.scheme?.let { schemeStr ->
            schemeStr.startsWith("lorviria")
        } ?: false

    /**
     * An app uri uses the app's own scheme, like every lorviria:// deep link.
     */
    fun isLorviriaUri(uri: Uri): Boolean = isAppSchemeUri(uri)

    fun isAppUri(uri: Uri): Boolean = isLorviriaUri(uri)

    @JvmName("isLorviriaUriExt")
    fun Uri.isLorviriaUri(): Boolean = isLorviriaUri(this)

    @JvmName("isAppUriExt")
    fun Uri.isAppUri(): Boolean = isAppUri(this)

    @JvmName("getFirstPathSegmentExt")
    fun Uri.getFirstPathSegment(): String? = getFirstPathSegment(this)

    @JvmName("getQueryParameterIgnoreCaseExt")
    fun Uri.getQueryParameterIgnoreCase(key: String): String? = getQueryParameterIgnoreCase(this, key)

    val instance: UriHelper
        get() = this

    /**
     * Returns null when there are no segments, because last() would throw on an empty list.
     */
    fun getLastPathSegment(uri: Uri): String? {
        return uri.pathSegments.takeIf { it.isNotEmpty() }?.last()
    }

    /**
     * For example, "a/b/c" with delimiter "b" gives "c". A missing delimiter keeps the whole
     * string, and a blank URI gives "".
     */
    fun getUriPrefix(uri: Uri, delimiter: String, removeLeadingSlash: Boolean = true): String {
        // Only the first occurrence of the delimiter counts, so a/b/c/b/d with delimiter b gives
        // /c/b/d before the slash step.
        return uri.toString().takeIf(String::isNotBlank)
            ?.let { it.substringAfter(delimiter) }
            ?.let { if (removeLeadingSlash) it.removeLeadingSlash() else it }
            .orEmpty()
    }
}
