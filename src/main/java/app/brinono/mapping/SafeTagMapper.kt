/*
 * Converts SafeTag data between network DTOs, the local database entity and the SafeTagItem domain
 * model, and builds the request body for taking a tag. A take response goes through
 * toTakenSafeTagItem, which unwraps the nested item and hands it to toTakenItem together with the
 * outer uuid. Missing or incomplete take payloads raise InvalidDataResultException. Entity mapping
 * copies the same five fields in both directions.
 */
package app.brinono.mapping

import app.lorlarix.tag.LorlaRixTagParams
import app.safetag.AvatarSource
import app.safetag.LinkStatus
import app.safetag.SafeTagItem
import app.safetag.SafeTagStatus
import app.safetag.toAvatarUrl
import cl.lorviria.brinono.data.dtos.GetSafeTagItemResponse
import cl.lorviria.brinono.data.dtos.SafeTagIsTakenResponse
import cl.lorviria.brinono.data.dtos.TakeSafeTagRequestBody
import cl.lorviria.brinono.data.dtos.TakeSafeTagResponse
import cl.lorviria.brinono.data.dtos.TakenSafeTagItemResponse
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity
import cl.lorviria.shared.types.exceptions.InvalidDataResultException
import util2.booleanValue

internal object SafeTagMapper {
    /**
     * isScanNotificationEnabled goes through booleanValue() before reaching the item, while the
     * other fields are copied as they are.
     */
    fun toSafeTagItem(response: GetSafeTagItemResponse): SafeTagItem {
        return SafeTagItem(
            safeTagUuid = response.safetagUuid,
            name = response.name,
            avatarUrl = response.avatarUrl,
            contactMessage = response.contactMessage,
            isScanNotificationEnabled = response.isScanNotificationEnabled.booleanValue(),
        )
    }

    /**
     * The uuid comes from the caller rather than the response, which only supplies the isLinked
     * flag.
     */
    fun toSafeTagLink(
        response: SafeTagIsTakenResponse,
        tagUuid: String,
    ): SafeTagStatus {
        return SafeTagStatus(
            safeTagUuid = tagUuid,
            linkStatus = if (response.isLinked) LinkStatus.LINKED else LinkStatus.NOT_LINKED,
        )
    }

    fun toEntity(item: SafeTagItem): SafeTagItemEntity =
        SafeTagItemEntity(
            safeTagUuid = item.safeTagUuid,
            name = item.name,
            avatarUrl = item.avatarUrl,
            contactMessage = item.contactMessage,
            isScanNotificationEnabled = item.isScanNotificationEnabled,
        )

    fun toSafeTagItemFromEntity(entity: SafeTagItemEntity): SafeTagItem =
        SafeTagItem(
            safeTagUuid = entity.safeTagUuid,
            name = entity.name,
            avatarUrl = entity.avatarUrl,
            contactMessage = entity.contactMessage,
            isScanNotificationEnabled = entity.isScanNotificationEnabled,
        )

    /**
     * Only a local avatar becomes a URL. A remote avatar is rejected with
     * IllegalArgumentException, and any other avatar value sends a null avatarUrl.
     */
    fun toTakeRequestBody(params: LorlaRixTagParams): TakeSafeTagRequestBody {
        val avatarUrl =
            when (val avatar = params.avatar) {
                is AvatarSource.Local -> avatar.toAvatarUrl()
                is AvatarSource.Remote -> throw IllegalArgumentException("Invalid SafeTagAvatar (Remote)")
                else -> null
            }

        return TakeSafeTagRequestBody(
            name = params.name,
            description = params.contactMessage,
            avatarUrl = avatarUrl,
        )
    }

    /**
     * A missing name throws InvalidDataResultException instead of producing an item. The
     * response's description becomes contactMessage, and shouldNotifyScans becomes the
     * notification flag.
     */
    fun toTakenItem(
        response: TakenSafeTagItemResponse,
        tagUuid: String,
    ): SafeTagItem {
        val tagName =
            response.name
                ?: throw InvalidDataResultException("Null tag name")
        return SafeTagItem(
            safeTagUuid = tagUuid,
            name = tagName,
            avatarUrl = response.avatarUrl,
            contactMessage = response.description,
            isScanNotificationEnabled = response.shouldNotifyScans,
        )
    }

    /**
     * A null response, safeTag or item falls through the safe-call chain to the elvis operator and
     * throws. The uuid is read from the same safeTag that carried the item.
     */
    fun toTakenSafeTagItem(response: TakeSafeTagResponse?): SafeTagItem =
        response?.safeTag
            ?.item
            ?.let { toTakenItem(it, response.safeTag.uuid) }
            ?: throw InvalidDataResultException("Invalid Take SafeTag Response")
}
