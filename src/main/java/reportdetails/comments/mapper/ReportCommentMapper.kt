/*
 * Turns raw JSON comment-feed entries into domain items in two stages. parseDtos picks a DTO class
 * from each object's "type" field and deserializes it with Gson, then mapAll converts each DTO
 * into a ReportCommentItem. A missing required field throws ReportCommentException, which mapAll
 * reports through onMapperError before dropping that item. Media are mapped one by one with the
 * same callback, so a bad attachment drops only itself. parseDtos has to run before mapAll, since
 * mapAll takes its output.
 */
package reportdetails.comments.mapper

import app.report.comment.ReportCommentAuthor
import app.report.comment.ReportCommentItem
import app.report.comment.ReportCommentLike
import app.report.comment.ReportCommentMedia
import cl.lorviria.adscore.base.domain.exceptions.LorviriaAdException
import cl.lorviria.reportdetails.comments.data.dtos.ReportCommentDto
import cl.lorviria.reportdetails.comments.data.dtos.ReportCommentLikeDto
import cl.lorviria.reportdetails.comments.data.dtos.ReportCommentMediaDto
import cl.lorviria.reportdetails.comments.data.dtos.ReportCommentType
import cl.lorviria.reportdetails.comments.data.dtos.UserAuthorCommentDto
import cl.lorviria.reportdetails.comments.domain.exceptions.ReportCommentException
import cl.lorviria.shared.data.api.GsonProvider
import com.google.gson.JsonObject
import ads.toDomain
import timber.log.Timber

internal object ReportCommentMapper {

    @Throws(ReportCommentException::class, LorviriaAdException::class)
    private fun mapItem(dto: ReportCommentDto, onMapperError: (Throwable) -> Unit): ReportCommentItem {
        return when(dto) {
            is ReportCommentDto.AdMobItemDto -> ReportCommentItem.PlaceholderItem
            is ReportCommentDto.CommentItemDto -> {
                // The fields id, reportId, reportUuid, userId, like and author are required, and
                // the first one found null throws, so mapAll drops the whole comment. Timestamps
                // and flags pass through unchanged, and medias stays null when the DTO has no
                // media list.
                ReportCommentItem.CommentItem(
                    id = dto.content.id ?: throw ReportCommentException("Id is null"),
                    reportId = dto.content.reportId ?: throw ReportCommentException("ReportId is null"),
                    reportUuid = dto.content.reportUuid ?: throw ReportCommentException("ReportUuid is null"),
                    userId = dto.content.userId ?: throw ReportCommentException("UserId is null"),
                    createdAt = dto.content.createdAt,
                    updatedAt = dto.content.updatedAt,
                    isEdited = dto.content.isEdited,
                    // A missing body is only allowed when the comment carries media
                    body = dto.content.body ?: if (dto.content.contentMediaDtos.isNullOrEmpty()) throw ReportCommentException("Body is null") else "",
                    medias = dto.content.contentMediaDtos?.let { mapMediaList(it, onMapperError) },
                    isHidden = dto.content.isHidden,
                    isDenounced = dto.content.isDenounced,
                    isDeleted = dto.content.isDeleted,
                    deletedAt = dto.content.deletedAt,
                    like = dto.content.like?.let { mapLike(it) } ?: throw ReportCommentException("Like is null"),
                    authorUser = dto.content.user?.let { mapAuthor(it) } ?: throw ReportCommentException("Author user is null")
                )
            }
            is ReportCommentDto.LorviriaAdItemDto -> ReportCommentItem.LorviriaAdItem(
                lorviriaAd = dto.content.toDomain()
            )
        }
    }

    @Throws(ReportCommentException::class)
    private fun mapLike(dto: ReportCommentLikeDto): ReportCommentLike {
        // A null count throws, and that drops the parent comment, not just the like.
        return ReportCommentLike(
            isFavorite = dto.isFavorite,
            count = dto.count ?: throw ReportCommentException("Like {count} is null")
        )
    }

    @Throws(ReportCommentException::class)
    private fun mapMedia(dto: ReportCommentMediaDto): ReportCommentMedia {
        // Every field is required. A type for which formRawValue returns null throws, just as a
        // missing type does.
        return ReportCommentMedia(
            id = dto.id ?: throw ReportCommentException("Media {id} is null"),
            name = dto.name ?: throw ReportCommentException("Media {name} is null"),
            source = dto.source ?: throw ReportCommentException("Media {source} url is null"),
            type = dto.type?.let { ReportCommentMedia.MediaType.formRawValue(it) } ?: throw ReportCommentException("Media {type} is null")
        )
    }

    /**
     * A failing media is reported and skipped while the comment survives. For example, of three
     * medias where one lacks a name, two are kept. The body check looks at the raw DTO list, so a
     * comment with a null body whose medias all fail keeps body "" with an empty list.
     */
    private fun mapMediaList(list: List<ReportCommentMediaDto>, onMapperError: (Throwable) -> Unit): List<ReportCommentMedia> {
        return list.mapNotNull {
            try { mapMedia(it) }
            catch (th: Throwable) { onMapperError(th); null }
        }
    }

    @Throws(ReportCommentException::class)
    private fun mapAuthor(dto: UserAuthorCommentDto): ReportCommentAuthor {
        // Only id, uuid and firstName throw when null; avatarUrl and isVerified pass through as
        // they are.
        return ReportCommentAuthor(
            id = dto.id ?: throw ReportCommentException("User author {id} is null"),
            uuid = dto.uuid ?: throw ReportCommentException("User author {uuid} is null"),
            firstName = dto.firstName ?: throw ReportCommentException("User author {firstName} is null"),
            avatarUrl = dto.avatarUrl,
            isVerified = dto.isVerified
        )
    }

    fun List<JsonObject>.parseDtos(): List<ReportCommentDto> {
        // A new Gson instance is obtained on each call rather than shared between calls.
        val gson = GsonProvider().provide()
        return this.mapNotNull {
            // When the "type" key is absent, the raw value passed to formRawValue is null.
            val type = it.get("type")?.asString
            // Entries whose type formRawValue does not recognize are logged and left out, so the
            // result can be shorter than the input list.
            when(val reportCommentType = ReportCommentType.formRawValue(type)) {
                null -> { Timber.e("Report comment type {$type} not supported yet"); null }
                else -> gson.fromJson(it, when(reportCommentType) {
                    ReportCommentType.AD_ADMOB -> ReportCommentDto.AdMobItemDto::class.java
                    ReportCommentType.AD_LORVIRIA -> ReportCommentDto.LorviriaAdItemDto::class.java
                    ReportCommentType.COMMENT -> ReportCommentDto.CommentItemDto::class.java
                })
            }
        }
    }

    /**
     * Items that map successfully keep their input order, and dropped items leave no gap.
     */
    fun List<ReportCommentDto>.mapAll(onMapperError: (Throwable) -> Unit): List<ReportCommentItem> {
        return this.mapNotNull {
            try {
                // Any Throwable, including a LorviriaAdException from AdMapper, is passed to
                // onMapperError and that item is dropped, so one bad item never fails the whole
                // list.
                mapItem(it, onMapperError)
            } catch (th: Throwable) {
                onMapperError(th)
                null
            }
        }
    }

}
