/*
 * Holds a reply's success flag and hash string as Gson-exposed fields.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.data.dtos

import com.google.gson.annotations.Expose

data class PhoneValidationVerifyPinResponse(
    @Expose val success: Boolean,
    @Expose val hash: String
)
