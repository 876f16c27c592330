/*
 * Holds the code, link and flow type passed to the WhatsApp validation screen. validate turns them
 * into a Result, failing with a PhoneNumberValidationException when code or link is null or empty.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.phonevalidation.whatsapp

import cl.lorviria.panicbuttonandroid.app.modules.phoneverification.domain.PhoneNumberValidationException
import result.Result

class WhatsAppValidationNavigationArgs(
    val code: String?,
    val link: String?,
    val flowType: PhoneValidationFlowType
) {
    private fun isInvalid(): Boolean {
        return code.isNullOrEmpty() || link.isNullOrEmpty()
    }

    fun validate(): Result<Unit> {
        return if (isInvalid()) {
            Result.Failure(
                PhoneNumberValidationException("Invalid navigation args {${toDebugString()}}")
            )
        } else {
            Result.Success(Unit)
        }
    }

    fun toDebugString(): String {
        return "{" +
            "code=$code" +
            ", link=$link" +
            ", flowType=$flowType" +
            "}"
    }

    companion object {
        const val KEY_CODE = "code"
        const val KEY_LINK = "link"
        /**
         * The flow type is stored under the key process_type rather than flow_type, so callers
         * must use this constant.
         */
        const val KEY_FLOW_TYPE = "process_type"
    }
}
