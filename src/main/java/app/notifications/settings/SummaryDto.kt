/*
 * Gson model for the summary push flag, which may be null.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SummaryDto(
    @Expose
    @SerializedName("push")
    val push: Boolean?,
)
