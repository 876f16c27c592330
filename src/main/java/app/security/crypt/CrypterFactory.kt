package app.security.crypt

/**
 * Each call creates a new instance of one Crypter implementation.
 */
object CrypterFactory {
	fun createJnCryptor(): JnCryptorCrypter = JnCryptorCrypter()

	fun createRnCryptor(): RnCryptorCrypter = RnCryptorCrypter()
}
