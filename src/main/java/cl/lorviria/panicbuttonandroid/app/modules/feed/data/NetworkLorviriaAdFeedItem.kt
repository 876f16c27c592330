package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import cl.lorviria.adscore.base.data.dtos.LorviriaAdDto
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An ad entry holds just its type and a LorviriaAdDto content object.
 */
data class NetworkLorviriaAdFeedItem(
    @Expose @SerializedName("type") override val rawType: String,
    @Expose @SerializedName("content") val lorviriaAdDto: LorviriaAdDto
) : FeedItemDto()
