/*
 * Turns moments of the app-connect flow into named analytics events and sends each one to a chosen
 * provider set through Analytics.trackEvent. Each public track method builds one of the nested
 * event data classes, whose event name embeds the app code and whose properties are a string map.
 * A success sends a ConnectedAppEvent to all providers and then a ConnectedAppOkEvent to Firebase
 * only, while a failure sends just the ConnectedAppEvent. No state is kept between calls.
 */
package app.brireno

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2

class ConnectAppAnalytics(
    private val analytics: Analytics,
) {

    private fun ConnectStep.toRawStep(): String {
        return when (this) {
            ConnectStep.CONNECTING -> "connecting"
            ConnectStep.SUCCESS -> "success"
            // FAILURE is reported with the status "error", not "failure".
            ConnectStep.FAILURE -> "error"
        }
    }

    fun trackConnecting(appCode: String, step: ConnectStep) {
        // A blank code sends nothing; otherwise "" would produce the event name "connecting_".
        if (appCode.isBlank()) {
            return
        }

        analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, ConnectAppEvent(appCode, step.toRawStep()))
    }

    fun trackConnectFailed(appCode: String, email: String) {
        sendConnectEvent(
            externalAppCode = appCode,
            email = email,
            isSuccess = false,
        )
    }

    fun trackConnectSuccess(appCode: String, email: String) {
        // On success the ALL-provider event goes first, then this Firebase-only event.
        val event = ConnectedAppOkEvent(appCode, email)

        sendConnectEvent(
            externalAppCode = appCode,
            email = email,
            isSuccess = true,
        )
        analytics.trackEvent(AnalyticsProvider2.FIREBASE, event)
    }

    fun trackAccountViewed(appCode: String, source: String) {
        analytics.trackEvent(
            AnalyticsProvider2.AMPLITUDE,
            ViewConnectedAppAccountEvent(appCode, source)
        )
    }

    private fun sendConnectEvent(
        externalAppCode: String,
        email: String,
        isSuccess: Boolean,
    ) {
        val event = ConnectedAppEvent(
            appCode = externalAppCode,
            email = email,
            isSuccess = isSuccess,
        )

        analytics.trackEvent(AnalyticsProvider2.ALL, event)
    }

    /**
     * Example: appCode "x" and source "home" give the name "view_x_account" with properties
     * {"source": "home"}.
     */
    data class ViewConnectedAppAccountEvent(
        private val appCode: String,
        private val source: String,
    ) : AnalyticsEvent(
        name = "view_${appCode}_account",
        properties = mapOf("source" to source),
    )


    data class ConnectAppEvent(
        private val appCode: String,
        private val rawStep: String
    ) : AnalyticsEvent(
        name = "connecting_$appCode",
        properties = mapOf("status" to rawStep),
    )

    data class ConnectedAppOkEvent(
        private val appCode: String,
        private val email: String,
    ) : AnalyticsEvent(
        name = "connect_${appCode}_ok",
        properties = mapOf(
            "email" to email,
        ),
    )

    /**
     * The Boolean is sent as the string "true" or "false", so every property value stays a String.
     */
    data class ConnectedAppEvent(
        private val appCode: String,
        private val email: String,
        private val isSuccess: Boolean,
    ) : AnalyticsEvent(
        name = "connect_$appCode",
        properties = mapOf(
            "email" to email,
            "success" to isSuccess.toString(),
        ),
    )

    companion object
}
