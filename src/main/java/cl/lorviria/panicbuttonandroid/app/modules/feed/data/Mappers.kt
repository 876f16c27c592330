/*
 * Turns the server's paged feed response into home-feed domain objects. The raw JSON items are
 * first read into typed DTOs by their "type" key through Gson. Each DTO then becomes a home-feed
 * entry: reports are joined with a report type looked up by id, and ads become ad entries. Items
 * that fail at any step are passed to the error callbacks and dropped, so the result can hold
 * fewer entries than rawData.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItemsResponse
import cl.lorviria.shared.data.api.GsonProvider
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.models.reports.ReportFeedItemModel
import com.google.gson.JsonElement
import ads.toDomain

object Mappers {
    /**
     * Obtiene un [String] desde un [JsonElement] o retorna null.
     */
    private fun JsonElement.toStringOrNull(): String? = runCatching { asString }.getOrNull()

    /**
     * Transforma un [NetworkReportFeedItem] a un [ReportFeedItemModel].
     */
    fun NetworkReportFeedItem.toDomain(): ReportFeedItemModel {
        // Takes the source of the first media entry that is a photo; the result is null when media
        // is null, empty or holds no photo.
        val photo = media?.firstOrNull { it.isPhoto() }?.source

        // Arguments are positional, so their order must match the ReportFeedItemModel constructor
        // parameters.
        return ReportFeedItemModel(
            rawType,
            uuid,
            id,
            reportType,
            date,
            address,
            text,
            reportTypeImage,
            photo,
            shareUrl,
            userLike,
            comments,
            likes
        )
    }

    /**
     * Convierte cada [JsonElement] en un [FeedItemDto] según su tipo.
     * Los errores se notifican por [onError] y el elemento se omite.
     */
    fun List<JsonElement>.toFeedItemDtoList(
        onError: (Throwable) -> Unit
    ): List<FeedItemDto> {
        // One Gson instance is built per call and reused for every element of the list.
        val gson = GsonProvider().provide()

        return mapNotNull {
            try {
                // asJsonObject throws for elements that are not objects, such as arrays or
                // primitives; the catch below reports the error and skips the element.
                val itemTypeJO = it.asJsonObject
                // A "type" value that is not a primitive, such as a nested object, makes asString
                // fail, so toStringOrNull gives null and the element is reported and skipped.
                val type = itemTypeJO.get("type").toStringOrNull()
                if (type == null) {
                    onError(IllegalArgumentException("Key {type} not found"))
                    return@mapNotNull null
                }

                val itemType = FeedItemDtoType.fromRawValue(type)
                val klass = when (itemType) {
                    // When fromRawValue gives null, klass stays null and the element is dropped
                    // silently, with no onError call.
                    null -> null
                    FeedItemDtoType.REPORT -> NetworkReportFeedItem::class.java
                    FeedItemDtoType.AD_ADMOB -> NetworkAdFeedItem::class.java
                    FeedItemDtoType.AD_LORVIRIA -> NetworkLorviriaAdFeedItem::class.java
                }
                // Gson fills the chosen subclass from the whole object, including its "type" key.
                klass?.let { gson.fromJson(itemTypeJO, it) }
            } catch (th: Throwable) {
                // Any throwable from reading or deserializing is passed on, and mapping continues
                // with the remaining elements.
                onError(th)
                null
            }
        }
    }

    /**
     * Transforma el [FeedResponseDto] a un [HomeFeedItemsResponse].
     * @param getReportType Obtiene un [ReportType] por su id desde
     * una base de datos local.
     * @param onNonFatalError Notifica un error no severo.
     */
    fun FeedResponseDto.toHomeFeedItemsResponse(
        getReportType: (Int) -> ReportType?,
        onNonFatalError: (Throwable) -> Unit
    ): HomeFeedItemsResponse {
        // With no data array, an empty item list is returned with the paging values;
        // countSummaryMap is not passed on this path.
        rawData ?: return HomeFeedItemsResponse(
            feedItems = emptyList(),
            total = total,
            currentPage = currentPage
        )

        // Parsing errors are forwarded to onNonFatalError, so both stages report through one
        // callback.
        val feedItems = rawData.toFeedItemDtoList { onNonFatalError(it) }
            .mapNotNull { item ->
                when (item) {
                    is NetworkReportFeedItem -> {
                        // The report type must exist locally; its id and name become the entry's
                        // reportType and title.
                        val reportType = getReportType(item.reportType)
                        if (reportType == null) {
                            onNonFatalError(
                                IllegalArgumentException("Report type {${item.reportType}} not found on local DB")
                            )
                            return@mapNotNull null
                        }

                        val photo = item.media?.firstOrNull { it.isPhoto() }?.source

                        item.toReportFeedItem(
                            reportType = reportType,
                            photo = photo
                        )
                    }
                    is NetworkAdFeedItem -> HomeFeedItem.AdMobHomeFeedItem()
                    is NetworkLorviriaAdFeedItem -> {
                        // A failure converting the ad DTO is reported and yields null, which drops
                        // the ad from the list.
                        runCatching { item.lorviriaAdDto.toDomain() }
                            .onFailure { th -> onNonFatalError?.invoke(th) }
                            .getOrNull()
                            ?.let { ad ->
                                HomeFeedItem.LorviriaAdHomeFeedItem(ad)
                            }
                    }
                }
            }

        // For example, total 40 on page 2 with 10 raw items, one of which has an unknown report
        // type, gives 9 entries while total stays 40 as the server sent it.
        return HomeFeedItemsResponse(
            feedItems = feedItems,
            total = total,
            currentPage = currentPage,
            countSummaryMap = countSummaryMap
        )
    }

    /**
     * Transforma un [NetworkReportFeedItem] a un [HomeFeedItem.ReportHomeFeedItem].
     */
    fun NetworkReportFeedItem.toReportFeedItem(
        reportType: ReportType,
        photo: String?
    ): HomeFeedItem.ReportHomeFeedItem =
        HomeFeedItem.ReportHomeFeedItem(
            id = id,
            uuid = uuid,
            reportType = reportType.id,
            title = reportType.name,
            date = date,
            address = address,
            imageFeed = photo,
            imageURL = reportTypeImage,
            text = text,
            commentsCount = comments,
            likesCount = likes,
            shareUrl = shareUrl,
            userLike = userLike
        )
}
