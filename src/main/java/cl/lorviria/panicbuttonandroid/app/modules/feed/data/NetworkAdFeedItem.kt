/*
 * Feed item for AdMob ad entries, deserialized from the item's "type" key.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NetworkAdFeedItem(
    @Expose @SerializedName("type") override val rawType: String,
) : FeedItemDto()
