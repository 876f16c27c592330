/*
 * Implements the shared authentication-store adapter by passing each read through to
 * AuthenticationStore and adding simple validity checks. The stored token is ciphertext, and
 * getEncryptedToken turns it into plaintext using the injected SafeStringCrypto and a passphrase
 * taken from the app's string resources.
 */
package cl.lorviria.panicbuttonandroid.app.authstore

import android.content.Context

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.sfcrypt.SafeCryptException
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.types.exceptions.UnauthorizedOperationException

import encryption.SafeStringCrypto

class AuthenticationStoreAdapterImpl(
    private val encryptor: SafeStringCrypto = SafeStringCrypto.createCipher(),
) : AuthenticationStoreAdapter {
    override fun getToken(context: Context): String? = AuthenticationStore.getToken(context)
    override fun getUserFirstName(): String? = AuthenticationStore.getFirstName()
    override fun getUserEmail(context: Context): String? = AuthenticationStore.getEmail(context)
    /**
     * Only checks that a token is present: null, empty and whitespace-only tokens are invalid, and
     * any other text passes.
     */
    override fun isTokenValid(token: String?): Boolean = !token.isNullOrBlank()

    @Throws(UnauthorizedOperationException::class, SafeCryptException::class)
    override fun getEncryptedToken(context: Context): String {
        val encryptedToken =
            getToken(context) ?: throw UnauthorizedOperationException("Null token, probably user is not authenticated.")
        val passphrase = context.getString(R.string.cp)
        val decryptedToken = encryptor.decryptStringSync(encryptedToken, passphrase)
            ?: throw UnauthorizedOperationException("Null decrypted token")

        return decryptedToken
    }

    /**
     * User Identifiers
     */
    override fun getUserId(): Int = AuthenticationStore.getUserId()
    override fun getUserId(context: Context): Int = AuthenticationStore.getUserId(context)
    /**
     * -1 is the sentinel meaning no user id is stored.
     */
    override fun isUserIdValid(id: Int): Boolean = id != -1

    override fun getUserUuid(): String = AuthenticationStore.getUserUuid()
    override fun getUserUuid(context: Context): String = AuthenticationStore.getUserUuid(context)
    /**
     * Rejects null, blank and "-1". Because of the trim, " -1 " is rejected too.
     */
    override fun isUserUuidValid(uuid: String?): Boolean = !uuid.isNullOrBlank() && uuid.trim() != "-1"

    /**
     * User Verified Fields
     */
    override fun getVerifiedPhoneNumbers(context: Context): List<String> = AuthenticationStore.getVerifiedPhoneNumbers(context)
}
