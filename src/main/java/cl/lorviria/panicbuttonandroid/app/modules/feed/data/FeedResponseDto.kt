/*
 * Holds one page of the feed as Gson reads it from the server: paging counters, an optional map of
 * counts by key, and the items kept as raw JSON so that each can later be parsed by its own type.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedResponseDto(
    @Expose @SerializedName("success") val success: Boolean,
    @Expose @SerializedName("total") val total: Int,
    @Expose @SerializedName("per_page") val perPage: Int,
    @Expose @SerializedName("current_page") val currentPage: Int,
    @Expose @SerializedName("last_page") val lastPage: Int,
    @Expose @SerializedName("from") val from: Int,
    @Expose @SerializedName("to") val to: Int,
    @Expose @SerializedName("count") val countSummaryMap: Map<String, Int>?,
    @Expose @SerializedName("data") val rawData: List<JsonElement>?
)
