/*
 * Feeds DeepLinkDataParser Base64 strings built from JSON and checks whether it yields the
 * inviter's uuid or a failure.
 */
package app.deeplink5

import android.util.Base64
import org.robolectric.RobolectricTestRunner
import app.ui.util.Base64Decoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import result.Result

/**
 * A friend's invitation link carries the inviter as Base64 JSON.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkDataParserTest {
    private val parser = DeepLinkDataParser(Base64Decoder())

    /**
     * NO_WRAP keeps the encoded text on one line with no trailing newline, matching a single link
     * parameter.
     */
    private fun encode(json: String) = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)

    @Test
    fun inviterUuidIsRead() {
        val uuid = "0b7c4a52-2f7e-4d3e-9a59-0b1a5d6f7e81"
        val result = parser.parseEncodedData(encode("""{"userUuid":"$uuid","lang":"es"}"""))
        assertEquals(uuid, (result as Result.Success).value.userUuid)
    }

    @Test
    fun payloadWithoutInviterFails() {
        // A payload that decodes but lacks userUuid fails, as does whitespace-only input that is
        // not Base64 JSON at all.
        assertTrue(parser.parseEncodedData(encode("""{"lang":"es"}""")) is Result.Failure)
        assertTrue(parser.parseEncodedData("   ") is Result.Failure)
    }
}
