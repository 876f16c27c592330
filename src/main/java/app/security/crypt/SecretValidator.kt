package app.security.crypt

import cl.lorviria.sfcrypt.SafeCryptException
import encryption.CryptoErrorCode

/**
 * Requires both the value and the secret to be non-blank, and checks the value first.
 * findValidationError returns a SafeCryptException with the PARAMETERS code, or null when both
 * pass. validateOrThrow throws that exception.
 */
object SecretValidator {
	fun validateOrThrow(rawValue: String, secret: String) {
		findValidationError(rawValue, secret)?.let { throw it }
	}

	fun findValidationError(rawValue: String, secret: String): Exception? {
		if (rawValue.isBlank()) {
			return SafeCryptException(
				CryptoErrorCode.PARAMETERS,
				IllegalArgumentException("value (blank)")
			)
		}
		if (secret.isBlank()) {
			return SafeCryptException(
				CryptoErrorCode.PARAMETERS,
				IllegalArgumentException("secret (blank)")
			)
		}
		return null
	}
}
