/*
 * Gson model pairing a setting name with an untyped value; the empty companion lets companion
 * extensions be declared.
 */
package app.notifications.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserSettingValueDto(
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("value")
    val value: Any,
) {
    companion object
}
