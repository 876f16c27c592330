/*
 * Wraps a Profile entity, which Gson reads from the JSON key user_profile.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import cl.lorviria.shared.data.database.entities.Profile
import com.google.gson.annotations.SerializedName

data class ProfileResponse(val success: Boolean, @SerializedName("user_profile") val profile: Profile)
