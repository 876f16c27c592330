/*
 * Reports the outcome of phone verification to analytics. A failure sends one Amplitude event
 * carrying the method and error strings. A success sends an Amplitude event and then a separate
 * Firebase event, both carrying only the method string. The nested enums hold the exact strings
 * sent as event properties.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.infrastructure

import analytics.Analytics
import analytics2.AnalyticsProvider2
import cl.lorviria.panicbuttonandroid.app.infrastructure.analytics.PhoneValidationEvents

/**
 * The default argument uses the Analytics object, so callers can build this with no arguments and
 * still pass another instance in its place.
 */
class PhoneValidationAnalytics(
    private val analytics: Analytics = Analytics,
) {

    /**
     * Sends only to Amplitude and returns whatever trackEvent returns.
     */
    fun trackEndVerifyPhoneFailed(
        verifyWith: VerifyWith,
        errorType: ErrorType,
    ) = analytics.trackEvent(
        trackWith = AnalyticsProvider2.AMPLITUDE,
        event = PhoneValidationEvents.EndVerifyPhoneFailed(
            verifyWith = verifyWith.value,
            errorType = errorType.value,
        ),
    )

    /**
     * Success is recorded twice, under different event types, so Amplitude and Firebase each get
     * one.
     */
    fun trackEndVerifyPhoneSuccessfully(verifyWith: VerifyWith) {

        analytics.trackEvent(
            trackWith = AnalyticsProvider2.AMPLITUDE,
            event = PhoneValidationEvents.EndVerifyPhoneSuccessfully(verifyWith.value),
        )

        analytics.trackEvent(
            trackWith = AnalyticsProvider2.FIREBASE,
            event = PhoneValidationEvents.NumberVerificationOk(verifyWith.value),
        )
    }

    /**
     * The value strings, not the constant names, are what the events carry, so renaming a constant
     * leaves the tracked data unchanged.
     */
    enum class VerifyWith(val value: String) {
        WhatsApp("whatsapp"),
        PhoneNumber("phone number")
    }

    /**
     * Each value is the error text sent with EndVerifyPhoneFailed.
     */
    enum class ErrorType(val value: String) {
        WhatsAppNotInstalled("Whatsapp not installed"),
        InvalidNavigationArgs("Invalid navigation args, code or link is null"),
        CodeExpired("Code expired"),
        ApiCheckStatusError("API check status error"),
        ApiLoginError("API login error"),
        ApiValidationInfoError("API validation info error")
    }
}
