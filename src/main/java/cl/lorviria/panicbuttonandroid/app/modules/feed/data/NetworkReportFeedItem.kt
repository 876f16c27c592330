/*
 * Report entry of the feed, read from JSON by Gson with each property bound to the key in its
 * SerializedName; rawType implements the type property of FeedItemDto.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only media is nullable, so a missing or null files_media value comes through as null, not an
 * empty list.
 */
data class NetworkReportFeedItem(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("uuid") val uuid: String,
    @Expose @SerializedName("type") override val rawType: String,
    @Expose @SerializedName("text") val text: String,
    @Expose @SerializedName("report_type") val reportType: Int,
    @Expose @SerializedName("report_type_image") val reportTypeImage: String,
    @Expose @SerializedName("address") val address: String,
    @Expose @SerializedName("date") val date: String,
    @Expose @SerializedName("user_like") val userLike: Boolean,
    @Expose @SerializedName("files_media") val media: List<FeedMedia>?,
    @Expose @SerializedName("share_url") val shareUrl: String,
    @Expose @SerializedName("comments") val comments: Int,
    @Expose @SerializedName("likes") val likes: Int
) : FeedItemDto()
