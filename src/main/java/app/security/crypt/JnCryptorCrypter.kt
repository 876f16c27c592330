package app.security.crypt

import cl.lorviria.sfcrypt.SafeCryptException
import encryption.CryptoErrorCode
import org.cryptonode.jncryptor.CryptorException
import org.cryptonode.jncryptor.AES256JNCryptor

/**
 * Encrypts UTF-8 text with JNCryptor's AES-256 password format and Base64-encodes the result;
 * decryption reverses these steps. A new cryptor is built on each call, and the secret is passed
 * as a char-array password. CryptorException is rethrown as SafeCryptException with the JNCRYPTOR
 * code. On decrypt, IllegalArgumentException, such as from malformed Base64, is rethrown the same
 * way.
 */
class JnCryptorCrypter : Crypter {
	@Throws(SafeCryptException::class)
	override fun decrypt(base64ValueToDecrypt: String, secret: String): String? {
		return try {
			val cryptor = AES256JNCryptor()
			val encryptedBytes = Base64Codec.decodeBase64(base64ValueToDecrypt) ?: return null
			val data = cryptor.decryptData(
				encryptedBytes,
				secret.toCharArray()
			)
			String(data, Charsets.UTF_8)
		} catch (error: CryptorException) {
			throw SafeCryptException(
				CryptoErrorCode.JNCRYPTOR,
				error
			)
		} catch (error: IllegalArgumentException) {
			throw SafeCryptException(
				CryptoErrorCode.JNCRYPTOR,
				error
			)
		}
	}

	@Throws(SafeCryptException::class)
	override fun encrypt(rawValueToEncrypt: String, secret: String): String? {
		return try {
			val cryptor = AES256JNCryptor()
			val data = cryptor.encryptData(
				rawValueToEncrypt.toByteArray(Charsets.UTF_8),
				secret.toCharArray()
			)
			Base64Codec.encodeBase64(data)
		} catch (error: CryptorException) {
			throw SafeCryptException(
				CryptoErrorCode.JNCRYPTOR,
				error
			)
		}
	}
}
