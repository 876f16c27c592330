/*
 * Encrypts and decrypts strings with a primary Crypter and falls back to a second Crypter when the
 * primary returns null or throws. Both public sync methods first validate their input through
 * SecretValidator, then try the primary, and report a primary exception to the optional onError
 * callback before switching over. Fallback failures are wrapped in SafeCryptException with the
 * UNKNOWN code. decryptStringUnescaped builds on decryptStringSync and can URL-decode its result.
 */
package encryption

import app.security.crypt.Crypter
import app.security.crypt.CrypterFactory
import app.security.crypt.SecretValidator
import cl.lorviria.sfcrypt.SafeCryptException
import java.net.URLDecoder

internal class SafeStringCipher : SafeStringCrypto {
    private val primaryCipher: Crypter by lazy { CrypterFactory.createJnCryptor() }
    /**
     * Built on first use, so it is only constructed once some call actually falls back.
     */
    private val fallbackCipher: Crypter by lazy { CrypterFactory.createRnCryptor() }
    
    /**
     * Decodes a URL-encoded string.
     *
     * Examples:
     * - "hello%20world" becomes "hello world"
     * - "user@example.com" becomes "user@example.com"
     *
     * @param value The URL-encoded string to decode.
     * @return The decoded string, or the original string if an error occurs.
     */
    private fun urlDecode(value: String): String {
        return try {
            // Also turns '+' into a space, so "a+b" becomes "a b"; a malformed escape such as a
            // trailing '%' throws and lands in the catch.
            URLDecoder.decode(value, "UTF-8")
        } catch (e: Exception) {
            // If decoding fails, return the original value
            value
        }
    }

    /**
     * Uses the fallback cipher to decrypt if the primary cipher by default fails.
     */
    private fun decryptFallback(
        base64ValueToDecrypt: String,
        secret: String
    ): String? =
        try {
            fallbackCipher.decrypt(base64ValueToDecrypt, secret)
        } catch (ex: Exception) {
            throw SafeCryptException(CryptoErrorCode.UNKNOWN, ex)
        }

    @Throws(SafeCryptException::class)
    private fun encryptFallback(
        rawValueToEncrypt: String,
        secret: String
    ): String? =
        try {
            fallbackCipher.encrypt(rawValueToEncrypt, secret)
        } catch (ex: Exception) {
            throw SafeCryptException(CryptoErrorCode.UNKNOWN, ex)
        }

    override fun decryptStringUnescaped(
        base64ValueToDecrypt: String,
        secret: String,
        unescape: Boolean,
        onError: ((Exception) -> Unit)?
    ): String? {
        val decrypted = decryptStringSync(base64ValueToDecrypt, secret, onError)
        
        // Null or empty results skip decoding and are returned as they are; "a%2Bb" comes back as
        // "a+b" only when unescape is true.
        return if (unescape && !decrypted.isNullOrEmpty()) {
            urlDecode(decrypted)
        } else {
            decrypted
        }
    }
    
    @Throws(SafeCryptException::class)
    override fun encryptStringSync(
        rawValueToEncrypt: String,
        secret: String,
        onError: ((Exception) -> Unit)?
    ): String? {
        // Runs outside the try, so a validation failure propagates before onError or either cipher
        // is involved.
        SecretValidator.validateOrThrow(rawValueToEncrypt, secret)

        return try {
            // A null result from the primary goes straight to the fallback without calling
            // onError.
            primaryCipher.encrypt(rawValueToEncrypt, secret)
                ?: encryptFallback(rawValueToEncrypt, secret)
        } catch (ex: Exception) {
            onError?.invoke(ex)
            encryptFallback(rawValueToEncrypt, secret)
        }
    }

    override fun decryptStringSync(
        base64ValueToDecrypt: String,
        secret: String,
        onError: ((Exception) -> Unit)?
    ): String? {
        SecretValidator.validateOrThrow(base64ValueToDecrypt, secret)
        
        return try {
            primaryCipher.decrypt(base64ValueToDecrypt, secret)
                ?: decryptFallback(base64ValueToDecrypt, secret)
        } catch (ex: Exception) {
            onError?.invoke(ex)
            decryptFallback(base64ValueToDecrypt, secret)
        }
    }
}
