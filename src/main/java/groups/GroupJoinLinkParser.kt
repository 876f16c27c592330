/*
 * Decrypts an invite-link payload with the current stored key and splits it into a numeric group
 * id and a non-blank group code. It returns a Result.Failure at the first check that does not
 * hold.
 */
package groups

import cl.lorviria.shared.data.security.CryptKeyStore
import encryption.SafeStringCrypto
import result.Result

class GroupJoinLinkParser(
    private val cryptKeyStore: CryptKeyStore,
    private val cryptor: SafeStringCrypto
) {

    fun parseGroupJoinLink(encryptedRawData: String): Result<DecodedGroupJoinLink> {
        if (encryptedRawData.isBlank()) {
            return Result.Failure(IllegalArgumentException("Empty encrypted data"))
        }

        val decryptedString = cryptor.decryptStringUnescaped(encryptedRawData, cryptKeyStore.currentKey, true)
        // Decrypted payload has the form "<groupId>:<groupCode>"
        val decryptedList = decryptedString?.split(":")

        if (decryptedList == null) {
            return Result.Failure(IllegalArgumentException("Invalid decrypted data (null)"))
        }

        // Exactly one colon is required: "7:abc" splits into two parts, while "7:abc:x" gives
        // three and fails.
        if (decryptedList.size != 2) {
            return Result.Failure(IllegalArgumentException("Invalid decrypted data (size)"))
        }

        val groupId = decryptedList[0].toIntOrNull()
        if (groupId == null) {
            return Result.Failure(IllegalArgumentException("Invalid groupId"))
        }

        // A blank code, as in "7:", is rejected, so DecodedGroupJoinLink.code is never blank.
        val groupCode = decryptedList[1].takeIf { !it.isBlank() }
        if (groupCode == null) {
            return Result.Failure(IllegalArgumentException("Invalid groupCode"))
        }

        return Result.Success(
            DecodedGroupJoinLink(
                groupId = groupId,
                code = groupCode
            )
        )
    }

    class DecodedGroupJoinLink(
        val groupId: Int,
        val code: String
    )
}
