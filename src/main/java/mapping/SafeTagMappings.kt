/*
 * Moves SAFE tag data between three forms: API responses and request bodies, the stored
 * SafeTagItemEntity, and the domain SafeTagItem and SafeTagStatus.
 */
package mapping

import app.brinono.mapping.SafeTagErrorMapper
import app.brinono.mapping.SafeTagFieldMapper
import app.brinono.mapping.SafeTagMapper
import app.lorlarix.tag.LorlaRixTagParams
import app.lorlarix.tag.TagField
import app.safetag.SafeTagItem
import app.safetag.SafeTagStatus
import cl.lorviria.brinono.data.dtos.GetSafeTagItemResponse
import cl.lorviria.brinono.data.dtos.SafeTagIsTakenResponse
import cl.lorviria.brinono.data.dtos.TakeSafeTagRequestBody
import cl.lorviria.brinono.data.dtos.TakeSafeTagResponse
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity

/**
 * The SAFE tag mappings in the call form the repository uses; each hands on to the mappers of
 * app.brinono.mapping.
 */
fun GetSafeTagItemResponse.toDomainModel(): SafeTagItem = SafeTagMapper.toSafeTagItem(this)

/**
 * Reads a stored row back as a domain item.
 */
fun SafeTagItemEntity.toDomainModel(): SafeTagItem = SafeTagMapper.toSafeTagItemFromEntity(this)

/**
 * Gives the domain item from the answer to taking a tag.
 */
fun TakeSafeTagResponse.toDomainModel(): SafeTagItem = SafeTagMapper.toTakenSafeTagItem(this)

/**
 * The caller supplies tagUuid, which SafeTagMapper.toSafeTagLink receives along with the answer.
 */
fun SafeTagIsTakenResponse.toDomainModel(tagUuid: String): SafeTagStatus =
    SafeTagMapper.toSafeTagLink(this, tagUuid)

/**
 * Converts a domain item to its entity for storing; the reverse of the entity read above.
 */
fun SafeTagItem.toEntity(): SafeTagItemEntity = SafeTagMapper.toEntity(this)

/**
 * Builds the body of the take-tag request from the tag params.
 */
fun LorlaRixTagParams.toApiRequest(): TakeSafeTagRequestBody = SafeTagMapper.toTakeRequestBody(this)

/**
 * Not an extension: takes a set of fields and returns a map with String keys and nullable values.
 */
fun toFieldMap(fields: Set<TagField>): Map<String, Any?> = SafeTagFieldMapper.toFieldMap(fields)

/**
 * Returns whatever Throwable SafeTagErrorMapper gives back for this one.
 */
fun Throwable.toSafeTagException(): Throwable = SafeTagErrorMapper.toSafeTagException(this)
