/*
 * Decrypts a claim payload with the key store's current key and parses the JSON into
 * ClaimSafeTagLinkData with Gson. It rejects a model without safetagUuid. Every error is returned
 * as Result.Failure, so callers only branch on the result.
 */
package app.deeplinks2

import com.google.gson.Gson
import cl.lorviria.brinono.infrastructure.navigation.applinks.ClaimSafeTagLinkData
import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import result.Result

class ClaimSafeTagLinkDecoder (
    cryptKeyStore: CryptKeyStore,
    cryptor: SafeStringCrypto
) : CryptLinkDecoderBase(cryptKeyStore, cryptor) {

    fun decode(encryptedRawData: String): Result<ClaimSafeTagLinkData> {

        val decrypted = cryptor.decryptStringUnescaped(encryptedRawData, cryptKeyStore.currentKey, true)

        // Null or empty plaintext is rejected before Gson sees it.
        if (decrypted.isNullOrEmpty()) return Result.Failure(
            NullPointerException(
                "Cannot decrypt encrypted link data"
            )
        )

        try {

            // Gson can return null here, for example for a JSON null literal, so that case is
            // turned into a failure.
            val model = Gson().fromJson(decrypted, ClaimSafeTagLinkData::class.java) ?:
                return Result.Failure(
                    NullPointerException(
                        "Cannot deserialize encrypted link data"
                    )
                )

            val error = when {
                // A missing or empty safetagUuid fails, because the navigation intent needs it.
                model.safetagUuid.isNullOrEmpty() -> IllegalArgumentException("Invalid safetagUuid")
                else -> null
            }

            return if (error != null) Result.Failure(error)
            else Result.Success(model)

        } catch (ex: Exception){

            return Result.Failure(ex)
        }

    }
}
