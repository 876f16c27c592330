package app.security.crypt

import cl.lorviria.sfcrypt.SafeCryptException

/**
 * Encrypts and decrypts strings with a secret, reports failures as SafeCryptException, and may
 * return null.
 */
interface Crypter {
	@Throws(SafeCryptException::class)
	fun decrypt(base64ValueToDecrypt: String, secret: String): String?

	@Throws(SafeCryptException::class)
	fun encrypt(rawValueToEncrypt: String, secret: String): String?
}
