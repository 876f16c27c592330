/*
 * Sends the Facebook login flow's tracking events. Amplitude events go through Analytics and login
 * statistics through StatisticsAPI, and each method fires its calls at once with fixed strings.
 */
package cl.lorviria.panicbuttonandroid.app.modules.onboarding.facebookauth.presentation

import analytics.Analytics

import analytics2.AnalyticsProvider2

import cl.lorviria.panicbuttonandroid.app.bl.api.StatisticsAPI

class FacebookAuthAnalytics {
    fun trackLoginStarted() {
        Analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "Register - Facebook",
            null
        )
    }

    fun trackLoginSuccess() {
        Analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "Login",
            mapOf(
                "Type" to "facebook"
            )
        )
        // The statistic sent here is ready_ok with old. trackNewAccount sends in_progress with
        // new, and trackStartLogin sends in_progress with unknown.
        StatisticsAPI.registerLoginStatistic(
            "ready_ok",
            "facebook",
            "old"
        )
    }

    fun trackNewAccount() {
        StatisticsAPI.registerLoginStatistic(
            "in_progress",
            "facebook",
            "new"
        )
    }

    fun trackStartLogin() {
        StatisticsAPI.registerLoginStatistic(
            "in_progress",
            "facebook",
            "unknown"
        )
    }
}
