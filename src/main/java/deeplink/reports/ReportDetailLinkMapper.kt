/*
 * Turns an event link payload into a report id in three steps: Base64 decoding, decryption with
 * the key store's current key, and integer parsing. It stops at the first failing step and returns
 * a Result.Failure.
 */
package deeplink.reports

import app.ui.util.Base64Decoder
import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import result.Result

/**
 * Decodes and decrypts the data of an event deep link into a report id.
 */
class ReportDetailLinkMapper internal constructor(
    private val cryptKeyStore: CryptKeyStore,
    private val cryptor: SafeStringCrypto,
    private val base64Utils: Base64Decoder,
) {

    data class Response(val reportId: Int)

    fun mapReportDetailLink(encryptedEncodedRawData: String): Result<Response> {
        if (encryptedEncodedRawData.isBlank()) {
            return Result.Failure(IllegalArgumentException("blank encryptedRawData"))
        }
        val decodedData = base64Utils.decodeBase64OrNull(encryptedEncodedRawData)
            ?: return Result.Failure(IllegalArgumentException("Invalid encoded data"))
        /**
         * Only decryption is guarded, and its exception becomes the Failure unchanged.
         */
        val decryptedData = try {
            cryptor.decryptStringUnescaped(decodedData, cryptKeyStore.currentKey, true)
        } catch (e: Exception) {
            return Result.Failure(e)
        }
        if (decryptedData.isNullOrBlank()) {
            return Result.Failure(IllegalArgumentException("Invalid decrypted data"))
        }
        /**
         * A decrypted value of 15 yields Response(15), while 15a or a number beyond Int range
         * fails with Invalid reportId.
         */
        val reportId = decryptedData.toIntOrNull()
            ?: return Result.Failure(IllegalArgumentException("Invalid reportId"))
        return Result.Success(Response(reportId))
    }
}
