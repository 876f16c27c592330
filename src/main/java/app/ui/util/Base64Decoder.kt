/*
 * Decodes Base64.DEFAULT text to bytes or a UTF-8 string. Base64.decode throws on malformed input,
 * which decodeBase64OrNull turns into null.
 */
package app.ui.util

import android.util.Base64

internal class Base64Decoder {
    companion object

    fun decodeBase64OrNull(base64Value: String): String? {
        return try {
            decodeBase64ToString(base64Value)
        } catch (e: Exception) {
            null
        }
    }

    fun decodeBase64Bytes(base64Value: String): ByteArray? {
        return Base64.decode(base64Value, Base64.DEFAULT)
    }

    fun decodeBase64ToString(base64Value: String): String? {
        return decodeBase64Bytes(base64Value)?.toString(Charsets.UTF_8)
    }
}
