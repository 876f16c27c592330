/*
 * Decrypts an API payload with a key derived from the key and device id together, and wraps any
 * decoding or decryption failure in DecryptApiDataException.
 */
package app.crypto

import android.util.Base64
import cl.lorviria.sfcrypt.legacy.DecryptApiDataException

internal class SafeCryptDecrypter : DataDecrypter {

    @Throws(IllegalArgumentException::class, DecryptApiDataException::class)
    override fun decrypt(
        encryptedRawData: String?,
        key: String?,
        iv: String?,
        deviceId: String?
    ): String {
        // Only null is rejected here, so an empty payload passes, while key, iv and deviceId must
        // also be non-empty.
        if (encryptedRawData == null) {
            throw IllegalArgumentException("encryptedRawData")
        }
        if (key.isNullOrEmpty()) {
            throw IllegalArgumentException("key")
        }
        if (iv.isNullOrEmpty()) {
            throw IllegalArgumentException("iv")
        }
        if (deviceId.isNullOrEmpty()) {
            throw IllegalArgumentException("deviceId")
        }

        return try {
            // Key and device id are concatenated before hashing, so the derived cipher key depends
            // on both values.
            val keyHash = hash(key + deviceId)
            CipherHelper(keyHash, iv)
                .run {
                    // The payload is Base64 encoded, decrypted, and the result is Base64 encoded again.
                    val decodedEncryptedData = Base64.decode(encryptedRawData, Base64.DEFAULT)
                    val decryptedEncodedBytesValue = decrypt(decodedEncryptedData)
                    String(Base64.decode(decryptedEncodedBytesValue, Base64.DEFAULT), Charsets.UTF_8)
                }
        } catch (e: Exception) {
            throw DecryptApiDataException(e)
        }
    }
}
