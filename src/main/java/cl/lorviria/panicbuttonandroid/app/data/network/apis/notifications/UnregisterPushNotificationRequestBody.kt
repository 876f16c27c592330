/*
 * Body of the push-unregister request. @field: puts the Gson annotations on the backing fields;
 * type and proto have no @SerializedName, so their property names are the JSON keys.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UnregisterPushNotificationRequestBody(

    @field:Expose
    @field:SerializedName("user_id")
    val userId: Int,

    @field:Expose
    @field:SerializedName("device_id")
    val deviceId: String,

    @field:Expose
    @field:SerializedName("_token")
    val token: String,

    @field:Expose
    @field:SerializedName("lang")
    val language: String,

    @field:Expose
    val type: String,

    @field:Expose
    val proto: String?
)
