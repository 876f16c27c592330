/*
 * Declares the decryption contract for API payloads; create() returns the SafeCryptDecrypter
 * implementation, so callers never construct it directly.
 */
package app.crypto

import cl.lorviria.sfcrypt.legacy.DecryptApiDataException

internal interface DataDecrypter {

    @Throws(IllegalArgumentException::class, DecryptApiDataException::class)
    fun decrypt(
        encryptedRawData: String?,
        key: String?,
        iv: String?,
        deviceId: String?
    ): String

    companion object {
        fun create(): DataDecrypter = SafeCryptDecrypter()
    }
}
