/*
 * Gson model holding one push flag, null when the JSON omits it.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdsAndPromosDto(
    @Expose
    @SerializedName("push")
    val push: Boolean?,
)
