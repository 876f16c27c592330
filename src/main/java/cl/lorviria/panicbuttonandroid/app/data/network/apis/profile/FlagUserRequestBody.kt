/*
 * Gson request body for flagging a user; it carries only the chosen reason, serialized under
 * "reason".
 */
package cl.lorviria.panicbuttonandroid.app.data.network.apis.profile

import cl.lorviria.panicbuttonandroid.app.domain.usecases.profile.FlagUserParams
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FlagUserRequestBody(
    @Expose @SerializedName(value = "reason")
    val reason: String
) {
    companion object {
        /**
         * Sends params.selectedReason.key.rawValue; the target user's uuid travels outside this
         * body.
         */
        fun fromFlagUserParams(params: FlagUserParams) = FlagUserRequestBody(
            reason = params.selectedReason.key.rawValue
        )
    }
}
