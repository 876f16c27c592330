/*
 * Wraps Android Base64 with DEFAULT flags; decoding malformed input throws
 * IllegalArgumentException.
 */
package app.security.crypt

import android.util.Base64

object Base64Codec {
	fun decodeBase64(base64Value: String): ByteArray? {
		return Base64.decode(base64Value, Base64.DEFAULT)
	}

	fun encodeBase64(value: ByteArray): String {
		return Base64.encodeToString(value, Base64.DEFAULT)
	}
}
