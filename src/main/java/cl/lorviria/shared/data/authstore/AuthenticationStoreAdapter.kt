/*
 * Defines how the app reads the signed-in user's token, ids, email, first name and verified phone
 * numbers, along with a static factory that builds implementations from a function registered at
 * startup. initializeWith must run before create, or create throws IllegalStateException.
 */
package cl.lorviria.shared.data.authstore

import android.content.Context
import cl.lorviria.sfcrypt.SafeCryptException

interface AuthenticationStoreAdapter {

    object Factory {

        /**
         * Stays null until initializeWith runs, and a later call replaces the earlier builder.
         */
        private var createStore: (() -> AuthenticationStoreAdapter)? = null

        @JvmStatic
        fun initializeWith(createStoreFunc: () -> AuthenticationStoreAdapter) {
            createStore = createStoreFunc
        }

        @JvmStatic
        fun create(): AuthenticationStoreAdapter {
            // Copying the mutable field to a local lets the null check and the call use the same
            // value.
            val createStore = createStore
                ?: throw IllegalStateException("Be sure to call initializeWith() before using create()")
            // Runs the builder on every call, so whether callers share one store depends on the
            // registered function.
            return createStore()
        }
    }

    fun getToken(context: Context): String?

    @Throws(SafeCryptException::class)
    fun getEncryptedToken(context: Context): String?

    fun getUserId(context: Context): Int

    fun getUserId(): Int

    fun getUserEmail(context: Context): String?

    fun getUserUuid(context: Context): String?

    fun getUserUuid(): String?

    fun isUserIdValid(userID: Int): Boolean

    fun isUserUuidValid(userUuid: String?): Boolean

    fun isTokenValid(token: String?): Boolean

    fun getUserFirstName(): String?

    fun getVerifiedPhoneNumbers(context: Context): List<String>

    companion object {
        // Named values for the logged-out state: -1 for the numeric id and "-1" for the uuid
        // string.
        const val USER_ID_NOT_LOGGED_IN = -1
        const val USER_UUID_NOT_LOGGED_IN = "-1"
    }
}
