package app.security.crypt

import cl.lorviria.sfcrypt.SafeCryptException
import encryption.CryptoErrorCode
import tgio.rncryptor.RNCryptorNative

/**
 * Delegates each call to a new RNCryptorNative, passing the ciphertext or raw text and the secret
 * as strings. Any exception is rethrown as SafeCryptException with the RNCRYPTORNATIVE code.
 * Encrypt decodes the returned bytes as UTF-8, or returns null when none come back.
 */
class RnCryptorCrypter : Crypter {
	@Throws(SafeCryptException::class)
	override fun decrypt(base64ValueToDecrypt: String, secret: String): String? {
		return try {
			RNCryptorNative().decrypt(
				base64ValueToDecrypt,
				secret
			)
		} catch (error: Exception) {
			throw SafeCryptException(
				CryptoErrorCode.RNCRYPTORNATIVE,
				error
			)
		}
	}

	@Throws(SafeCryptException::class)
	override fun encrypt(rawValueToEncrypt: String, secret: String): String? {
		return try {
			val data = RNCryptorNative().encrypt(
				rawValueToEncrypt,
				secret
			)
			data?.let {
				String(it, Charsets.UTF_8)
			}
		} catch (error: Exception) {
			throw SafeCryptException(
				CryptoErrorCode.RNCRYPTORNATIVE,
				error
			)
		}
	}
}
