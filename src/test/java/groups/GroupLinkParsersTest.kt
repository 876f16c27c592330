/*
 * Tests for the two group-link parsers, which are given the same fixed key store and cryptor that
 * this class uses to build its links. encrypt first URL-encodes the plain text and then encrypts
 * it with the current key. Each test passes one link to a parser and checks for Success with the
 * parsed fields or for Failure.
 */
package groups

import org.robolectric.RobolectricTestRunner
import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import result.Result

/**
 * Group invite and group links carry their data encrypted with the app's current link key; the
 * parsers decrypt it with the same key store and cryptor the deep-link strategies use.
 */
@RunWith(RobolectricTestRunner::class)
class GroupLinkParsersTest {
    /**
     * The values are fixed, so encrypt and the parsers work from the same key.
     */
    private val keyStore = object : CryptKeyStore {
        override val currentKey = "link-key-for-tests"
        override val currentIV = "0000000000000000"
        override fun deviceId() = "device"
    }
    private val cryptor = SafeStringCrypto.factory.create()

    /**
     * URLEncoder turns "42:ABC123" into "42%3AABC123" before encryption, so the success checks
     * also cover the parser undoing that encoding. The !! makes a null result from the cryptor
     * fail the test.
     */
    private fun encrypt(plain: String): String =
        cryptor.encryptStringSync(URLEncoder.encode(plain, "UTF-8"), keyStore.currentKey)!!

    @Test
    fun joinLinkGivesGroupIdAndCode() {
        // "42:ABC123" is split at the colon into groupId 42 and code "ABC123".
        val result = GroupJoinLinkParser(keyStore, cryptor).parseGroupJoinLink(encrypt("42:ABC123"))
        val link = (result as Result.Success).value
        assertEquals(42, link.groupId)
        assertEquals("ABC123", link.code)
    }

    @Test
    fun joinLinkWithoutCodeFails() {
        // Both a text with no colon ("42") and a code that is only a space ("42: ") must give
        // Failure.
        assertTrue(GroupJoinLinkParser(keyStore, cryptor).parseGroupJoinLink(encrypt("42")) is Result.Failure)
        assertTrue(GroupJoinLinkParser(keyStore, cryptor).parseGroupJoinLink(encrypt("42: ")) is Result.Failure)
    }

    @Test
    fun joinLinkEncryptedWithAnotherKeyFails() {
        // This text is encrypted with another key and is not URL-encoded.
        val other = cryptor.encryptStringSync("42:ABC123", "another-key")!!
        // runCatching lets the parser either throw or return Failure; the test does not require
        // one of the two.
        val result = runCatching { GroupJoinLinkParser(keyStore, cryptor).parseGroupJoinLink(other) }
        assertTrue(result.isFailure || result.getOrNull() is Result.Failure)
    }

    @Test
    fun groupLinkTakesPlainOrEncryptedId() {
        val parser = GroupIdLinkParser(keyStore, cryptor)
        // A plain number is taken as the id as it is ("7" gives 7). An encrypted "42" is decrypted
        // to 42, and an encrypted text that is not a number gives Failure.
        assertEquals(7, (parser.parseGroupId("7") as Result.Success).value.groupId)
        assertEquals(42, (parser.parseGroupId(encrypt("42")) as Result.Success).value.groupId)
        assertTrue(parser.parseGroupId(encrypt("not-a-number")) is Result.Failure)
    }
}
