/*
 * Result of editing a comment; error is null when none is sent.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

import com.google.gson.annotations.Expose

data class EditCommentResponse(
    @Expose
    val success: Boolean,
    @Expose
    val error: String?
)
