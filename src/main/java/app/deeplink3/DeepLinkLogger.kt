/*
 * Sends deep link events and deep link error events to the Amplitude provider, but only while a
 * remote config flag is on.
 */
package app.deeplink3

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.remoteconfig.RemoteConfigHelper

object DeepLinkLogger {

    /**
     * This getter is evaluated on every access and never cached here, so each log call sees the
     * helper's current value.
     */
    private val isLoggingEnabled: Boolean
        get() = RemoteConfigHelper.getBoolean("is_deep_link_logger_enabled")

    @JvmStatic
    fun logDeepLink(
        deepLink: String,
        source: String
    ) {
        if (!isLoggingEnabled) return

        Analytics.trackEvent(
            AnalyticsProvider.AMPLITUDE,
            DeepLinkLoggedEvent(deepLink, source)
        )
    }

    @JvmStatic
    fun logDeepLinkError(
        errorMessage: String?,
        source: String
    ) {
        if (!isLoggingEnabled) return

        Analytics.trackEvent(
            AnalyticsProvider.AMPLITUDE,
            DeepLinkErrorEvent(
                errorMessage = errorMessage ?: "Unknown error handling a deep link",
                source = source
            )
        )
    }
}
