/*
 * Defines the phone-verification analytics events as subclasses of AnalyticsEvent. Each one fixes
 * its event name and builds its property map from its constructor values. Callers create one
 * instance for each thing that happens.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

sealed class PhoneValidationEvents {
    /**
     * The "deep_link" value stays a Boolean, so one map holds both String and Boolean values.
     */
    data class ViewedVerifyPhoneCard(val source: String, val isFromDeepLink: Boolean) : AnalyticsEvent(
        name = "viewed_verify_phone_number_card",
        properties = mapOf("source" to source, "deep_link" to isFromDeepLink)
    )

    data class ReceivedWhatsAppCode(val success: Boolean) : AnalyticsEvent(
        name = "received_whatsapp_code",
        properties = mapOf("success" to success)
    )

    data class StartVerifyPhone(val verifyWith: String) : AnalyticsEvent(
        name = "start_verify_phone_number",
        properties = mapOf("verify_with" to verifyWith)
    )

    data class NumberVerificationOk(val verifyWith: String) : AnalyticsEvent(
        name = "number_verification_ok",
        properties = mapOf("verify_with" to verifyWith)
    )

    /**
     * Shares its event name with EndVerifyPhoneSuccessfully. The "success" flag, false here, and
     * the extra error_type key tell the two outcomes apart.
     */
    data class EndVerifyPhoneFailed(val verifyWith: String, val errorType: String) : AnalyticsEvent(
        name = "end_verify_phone_number",
        properties = mapOf(
            VERIFY_WITH to verifyWith,
            "success" to false,
            ERROR_TYPE to errorType
        )
    )

    data class EndVerifyPhoneSuccessfully(val verifyWith: String) : AnalyticsEvent(
        name = "end_verify_phone_number",
        properties = mapOf(
            VERIFY_WITH to verifyWith,
            "success" to true
        )
    )

    /**
     * Only the two end events use these keys. The other events spell "verify_with" out, so a
     * rename has to change both places.
     */
    private companion object {
        const val VERIFY_WITH = "verify_with"
        const val ERROR_TYPE = "error_type"
    }
}
