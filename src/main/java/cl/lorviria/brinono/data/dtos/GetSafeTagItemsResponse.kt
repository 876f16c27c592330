/*
 * Wraps the list endpoint's items together with a total count.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key data is mapped to the items property.
 */
data class GetSafeTagItemsResponse(
    @Expose @SerializedName("totalItems") val totalItems: Int,
    @Expose @SerializedName("data") val items: List<GetSafeTagItemResponse>
)
