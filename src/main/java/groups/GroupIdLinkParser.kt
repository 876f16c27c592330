/*
 * Resolves a group id from link text that is either a plain integer or data that decrypts, with
 * the current stored key, to an integer. Each problem is reported as a Result.Failure.
 */
package groups

import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import result.Result

class GroupIdLinkParser(
    private val cryptKeyStore: CryptKeyStore,
    private val cryptor: SafeStringCrypto
) {

    fun parseGroupId(rawData: String): Result<DecodedGroupId> {
        // Plain numbers skip decryption: "42" yields 42 directly.
        val groupId = rawData.toIntOrNull()
        if (groupId != null) {
            return Result.Success(DecodedGroupId(groupId))
        }

        if (rawData.isBlank()) {
            return Result.Failure(IllegalArgumentException("Empty raw data"))
        }

        val decryptedString = cryptor.decryptStringUnescaped(
            rawData,
            cryptKeyStore.currentKey,
            true
        )

        if (decryptedString == null || decryptedString.isBlank()) {
            return Result.Failure(IllegalArgumentException("Invalid decrypted data"))
        }

        // Decrypted text must itself be a whole integer.
        val decryptedGroupId =
            decryptedString.toIntOrNull() ?: return Result.Failure(IllegalArgumentException("Invalid groupId"))
        return Result.Success(DecodedGroupId(decryptedGroupId))
    }

    class DecodedGroupId(val groupId: Int)
}
