/*
 * Decrypts a string with the key, IV and device id from CryptKeyStore, fetched fresh on every
 * call, and either throws on failure or returns null.
 */
package cl.lorviria.shared.data.security

import cl.lorviria.sfcrypt.legacy.DecryptApiDataException
import app.crypto.DataDecrypter

internal object LegacySafeApiCryptorExtensions {
    @JvmStatic
    @Throws(IllegalArgumentException::class, DecryptApiDataException::class)
    fun DataDecrypter.decryptSync(s: String?): String {
        val cryptKeyStore = CryptKeyStore.Factory.create()
        return decrypt(s, cryptKeyStore.currentKey, cryptKeyStore.currentIV, cryptKeyStore.deviceId())
    }

    @JvmStatic
    fun DataDecrypter.decryptSyncOrNull(s: String?): String? {
        // Any throwable, including one from an uninitialized store, becomes null.
        return runCatching { decryptSync(s) }.getOrNull()
    }
}
