/*
 * Per-type notification toggle that Gson maps from type_id and receive, and that is also Java
 * Serializable.
 */
package cl.lorviria.panicbuttonandroid.app.ui.settings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationSetting(
    @SerializedName("type_id")
    @Expose
    val id: Int,
    
    @SerializedName("receive")
    @Expose
    val enabled: Boolean
) : Serializable  {}
