/*
 * Validates tag link parameters and saves them through the repository only when every check
 * passes. link calls validateParams first, and a non-null Failure short-circuits through the elvis
 * operator, so save never runs. Any Exception thrown by validation or by save becomes a Failure.
 */
package brinono.usecase

import app.lorlarix.tag.LorlaRixTagParams
import app.repository.contracts.ItemRepository
import app.safetag.AvatarSource
import app.safetag.SafeTagItem
import cl.lorviria.brinono.domain.exceptions.LorlaRixTagException
import cl.lorviria.brinono.domain.exceptions.LorlaRixTagException.LorlaRixTagReason
import result.Result

class LorlaRixTag (
    private val repository: ItemRepository
){
    suspend fun link(params: LorlaRixTagParams): Result<SafeTagItem> {
        return try {
            validateParams(params)
                ?: repository.save(params)
        } catch (error: Exception) {
            Result.Failure(error)
        }
    }

    /**
     * Checks run top to bottom and only the first failing rule is reported; for example, a blank
     * name with a blank tagUuid yields INVALID_PARAM_NAME, not INVALID_PARAM_UUID. A null return
     * means the parameters are valid.
     */
    private fun validateParams(params: LorlaRixTagParams): Result<SafeTagItem>? {
        return when {
            params.name.isBlank() -> invalidParam(LorlaRixTagReason.INVALID_PARAM_NAME)
            // A 31-character name fails; exactly 30 characters passes.
            params.name.length > 30 -> invalidParam(LorlaRixTagReason.INVALID_PARAM_NAME)
            // Remote avatars are rejected
            params.avatar is AvatarSource.Remote -> invalidParam(LorlaRixTagReason.INVALID_PARAM_AVATAR)
            // A local avatar needs a non-empty path
            (params.avatar is AvatarSource.Local) && (params.avatar.path.isEmpty())
                -> invalidParam(LorlaRixTagReason.INVALID_PARAM_AVATAR)
            // Limit contact message length
            params.contactMessage != null && params.contactMessage.length > 150
                -> invalidParam(LorlaRixTagReason.INVALID_PARAM_CONTACT_MESSAGE)
            params.tagUuid.isBlank() -> invalidParam(LorlaRixTagReason.INVALID_PARAM_UUID)
            else -> null
        }
    }

    companion object {
        private fun invalidParam(
            reason: LorlaRixTagReason
        ): Result<SafeTagItem> {
            return Result.Failure(LorlaRixTagException(reason))
        }
    }
}
