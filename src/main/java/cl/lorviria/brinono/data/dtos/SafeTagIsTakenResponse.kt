/*
 * Carries the one flag of the taken check, mapping the JSON key linked to isLinked.
 */
package cl.lorviria.brinono.data.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SafeTagIsTakenResponse(@Expose @SerializedName("linked") val isLinked: Boolean)
