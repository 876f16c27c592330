/*
 * Gson-mapped result of a block-user request, with a success flag, code and request id.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose

data class BlockUserResponse(
    @Expose
    val success: Boolean,
    @Expose
    val code: String,
    @Expose
    val requestId: String
)
