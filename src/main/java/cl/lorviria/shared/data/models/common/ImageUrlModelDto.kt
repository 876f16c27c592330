/*
 * Holds image URLs for the 1x, 2x and 3x density keys that Gson reads.
 */
package cl.lorviria.shared.data.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ImageUrlModelDto(
    @Expose
    @SerializedName("1x")
    val url1x: String,

    @Expose
    @SerializedName("2x")
    val url2x: String,

    @Expose
    @SerializedName("3x")
    val url3x: String
)
