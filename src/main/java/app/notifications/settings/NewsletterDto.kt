/*
 * Gson model with separate nullable push and email newsletter flags.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewsletterDto(
    @Expose
    @SerializedName("push")
    val push: Boolean?,
    @Expose
    @SerializedName("email")
    val email: Boolean?,
)
