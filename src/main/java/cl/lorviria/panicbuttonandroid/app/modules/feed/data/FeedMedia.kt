/*
 * Gson-mapped media attachment of a feed item.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedMedia(
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("source") val source: String,
    @Expose @SerializedName("type") val type: String,
) {
    /**
     * Only the exact type "image/jpeg" counts; "image/png" or different casing returns false.
     */
    fun isPhoto(): Boolean {
        return type == "image/jpeg"
    }
}
