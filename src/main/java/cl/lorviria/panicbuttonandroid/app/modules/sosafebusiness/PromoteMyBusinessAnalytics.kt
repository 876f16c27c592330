/*
 * Sends one "promote_business" analytics event each time the promotion link is tapped. The event
 * carries the target URL and where the tap came from.
 */
package cl.lorviria.panicbuttonandroid.app.modules.sosafebusiness

import analytics.Analytics
import analytics2.AnalyticsEvent

class PromoteMyBusinessAnalytics(private val analytics: Analytics) {

    fun trackTapped(url: String, source: Source) {
        analytics.trackEvent(
            event = PromoteBusinessEvent(url = url, source = source)
        )
    }

    /**
     * redirect_to is always "landing". url_redirect_to and source come from the constructor.
     */
    data class PromoteBusinessEvent(val url: String, val source: Source): AnalyticsEvent(
        name = "promote_business",
        properties = mapOf(
            Properties.REDIRECT_TO.rawValue to "landing",
            Properties.URL_REDIRECT_TO.rawValue to url,
            Properties.SOURCE.rawValue to source.rawValue,
        )
    )

    enum class Properties(val rawValue: String) {
        REDIRECT_TO("redirect_to"),
        URL_REDIRECT_TO("url_redirect_to"),
        SOURCE("source"),
    }

    /**
     * This enum is separate from UtmCampaignSource, and its raw values differ from the campaign
     * values.
     */
    enum class Source(val rawValue: String) {
        MAIN_MENU("menu"),
        AD_OPTION_FEED("ad_option_feed"),
        AD_OPTION_REPORT_VIEW("ad_option_report_view"),
        /**
         * Its raw value is "ad_option_result_view", which does not follow the constant's name.
         */
        AD_OPTION_SEARCH_RESULT("ad_option_result_view"),
    }

}
