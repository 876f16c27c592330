/*
 * Maps a JSON object keyed "1" through "5" onto one Tag field per star count, so RateInfo.tags
 * holds a separate tag group for each rating value from one to five.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TagsInfo(
        @Expose
        @SerializedName("1")
        val oneStar: Tag,
        @Expose
        @SerializedName("2")
        val twoStars: Tag,
        @Expose
        @SerializedName("3")
        val threeStars: Tag,
        @Expose
        @SerializedName("4")
        val fourStars: Tag,
        @Expose
        @SerializedName("5")
        val fiveStars: Tag)
