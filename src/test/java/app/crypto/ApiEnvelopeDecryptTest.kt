/*
 * Round-trips JSON through ApiCrypto.encrypt and DataDecrypter under Robolectric, checking that
 * the device id given to both must match.
 */
package app.crypto

import cl.lorviria.sfcrypt.legacy.DecryptApiDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.ApiCrypto

@RunWith(RobolectricTestRunner::class)
class ApiEnvelopeDecryptTest {
    private val json = """{"code":"group_full","items":[1,2]}"""

    @Test
    fun anEnvelopeEncryptedForThisDeviceDecryptsToItsJson() {
        val envelope = ApiCrypto.encrypt(json, "device-1")
        // Proves the envelope differs from the plain text, so the equality after decryption shows
        // that real decryption happened.
        assertNotEquals(json, envelope)

        val plain = DataDecrypter.create().decrypt(envelope, ApiCrypto.CP_PLACEHOLDER, ApiCrypto.CIV_PLACEHOLDER, "device-1")

        assertEquals(json, plain)
    }

    @Test(expected = DecryptApiDataException::class)
    fun anEnvelopeEncryptedForAnotherDeviceFailsAsADecryptError() {
        // Encrypted for device-2 but decrypted as device-1; the mismatch must surface as
        // DecryptApiDataException.
        val envelope = ApiCrypto.encrypt(json, "device-2")

        DataDecrypter.create().decrypt(envelope, ApiCrypto.CP_PLACEHOLDER, ApiCrypto.CIV_PLACEHOLDER, "device-1")
    }
}
