/*
 * Holds one tag item as parsed from JSON, with @Expose on every field so a Gson instance that
 * honours that annotation reads them all.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * isScanNotificationEnabled is read as an Int, not a Boolean, and avatarUrl and contactMessage may
 * be null.
 */
data class GetSafeTagItemResponse(
    @Expose @SerializedName("safetagUuid") val safetagUuid: String,
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("avatarUrl") val avatarUrl: String?,
    @Expose @SerializedName("contactMessage") val contactMessage: String?,
    @Expose @SerializedName("isScanNotificationEnabled") val isScanNotificationEnabled: Int,
)
