/*
 * Maps a trimmed phone number to one of two fixed store test accounts and, when asked for its
 * e-mail, passes the stored encrypted value to the cryptor with a key read from string resources.
 * Both lookups use the same enable flag and the same companion list, so they agree on which phones
 * count.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import encryption.SafeStringCrypto

/**
 * Resolves the store test accounts by phone number and decrypts their e-mails.
 */
class AppStoreAccountsManager(
    private val cryptor: SafeStringCrypto = SafeStringCrypto.createCipher()
) {
    /**
     * Fixed at true; if set to false, existsPhoneForTesting answers false and
     * getEmailForTestingByPhoneNumber answers null for every phone.
     */
    private val isAccountForTestingEnabled = true

    /**
     * Only the argument is trimmed, and stored phones are compared as written: " +56990000000 "
     * matches, but "56990000000" without the plus does not.
     */
    private fun anyByPhone(list: List<TestStoreAccount>, phone: String) = list.any { it.phone == phone.trim() }
    private fun firstByPhoneOrNull(list: List<TestStoreAccount>, phone: String) = list.firstOrNull { it.phone == phone.trim() }

    private fun keyBy(context: Context) = context.getString(R.string.cp)

    fun existsPhoneForTesting(phoneNumber: String): Boolean {
        return (isAccountForTestingEnabled && anyByPhone(ACCOUNTS, phoneNumber))
    }

    /**
     * Returns null when the flag is off, when no account has the phone, or when decryption gives
     * null; the Context is used only to read the key.
     */
    fun getEmailForTestingByPhoneNumber(phoneNumber: String, context: Context): String? {
        if (!isAccountForTestingEnabled) return null

        return firstByPhoneOrNull(ACCOUNTS, phoneNumber)?.let {
            cryptor.decryptStringSync(
                it.email,
                keyBy(context),
                unescape = true
            )
        }
    }

    private data class TestStoreAccount(val phone: String, val email: String)

    /**
     * The store-review e-mails stay encrypted in this build: this form of the call decodes
     * nothing and always answers null, so the review-account path does not run.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun SafeStringCrypto.decryptStringSync(
        base64ValueToDecrypt: String,
        secret: String,
        unescape: Boolean
    ): String? = null

    companion object {
        //region Constants
        private const val DEFAULT_EMAIL_NUMB = "AwGKJTdggoDh7+fFFUa8I9VXeJOO/mmbUl3TjdD2m7+zWX80t28l0FU5eyjqUD/UGgmEJdeBDdsCXqjBOG1NR1D8K2cWJITwMbJJmhXm18WgJ6PcKUROipNsP+M3c/IrouE="
        private const val DEFAULT_EMAIL_AND = "AwF3pD6Jmi3couQ8ywEuQXqlOAAF2xr04Ai1gyW0ryE8GfpxnobIehk1QyU1wp8nEp6wk9XE2ifYaO33wxEI8joDDvDeu3yLB6OSYHa9PHCFfJeK/YuLuoGo+L1tiLa7aKc="
        //endregion

        private val ACCOUNTS = listOf<TestStoreAccount>(
            TestStoreAccount( "+56555555555", DEFAULT_EMAIL_NUMB ),
            TestStoreAccount( "+56990000000", DEFAULT_EMAIL_AND )
        )
    }
}
