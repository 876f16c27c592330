/*
 * Turns the encrypted payload of a create-report link into a ReportCreationDataFromLink by
 * decrypting it with the key store's current key and parsing the resulting JSON with Gson. Blank
 * input, an empty decryption result and any exception thrown come back as a Result.Failure instead
 * of propagating.
 */
package deeplink.reports

import cl.lorviria.panicbuttonandroid.app.domain.entities.ReportCreationDataFromLink
import cl.lorviria.shared.data.security.CryptKeyStore
import com.google.gson.Gson
import encryption.SafeStringCrypto
import result.Result

/**
 * Decrypts the raw data of a create-report deep link into a [ReportCreationDataFromLink].
 */
class CreateReportLinkMapper(
    private val cryptKeyStore: CryptKeyStore,
    private val cryptor: SafeStringCrypto,
) {
    fun decryptReportLink(encryptedRawData: String): Result<ReportCreationDataFromLink> {
        return if (encryptedRawData.isBlank()) {
            Result.Failure(IllegalArgumentException("blank encryptedRawData"))
        } else {
            try {
                // Decryption and Gson parsing both sit inside the try, so an exception from either
                // one is returned as Result.Failure carrying that exception.
                val rawData = cryptor.decryptStringUnescaped(encryptedRawData, cryptKeyStore.currentKey, true)
                if (rawData.isNullOrBlank()) {
                    Result.Failure(IllegalArgumentException("Invalid decrypted data"))
                } else {
                    Result.Success(Gson().fromJson(rawData, ReportCreationDataFromLink::class.java))
                }
            } catch (e: Exception) {
                Result.Failure(e)
            }
        }
    }
}
