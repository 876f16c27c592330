/*
 * Gson fills this from the JSON keys named in each SerializedName, so the key notifyScans becomes
 * shouldNotifyScans; the three text fields may be null.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TakenSafeTagItemResponse(
    @SerializedName("name") @Expose
    val name: String?,
    @SerializedName("avatarUrl") @Expose
    val avatarUrl: String?,
    @SerializedName("notifyScans") @Expose
    val shouldNotifyScans: Boolean,
    @SerializedName("userId") @Expose
    val userId: Long,
    @SerializedName("description") @Expose
    val description: String?,
)
