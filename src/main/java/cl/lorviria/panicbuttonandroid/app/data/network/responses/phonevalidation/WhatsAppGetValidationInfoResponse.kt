/*
 * Gson-mapped validation info reply: a success flag plus a code and link, both nullable.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.responses.phonevalidation

import com.google.gson.annotations.Expose

data class WhatsAppGetValidationInfoResponse(
    @Expose val success: Boolean,
    @Expose val code: String?,
    @Expose val link: String?
)
