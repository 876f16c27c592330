/*
 * Decides whether a web view URL is the report-impact page and, if so, logs a ReportImpactEvent
 * through Analytics with AnalyticsProvider2.ALL.
 */
package cl.lorviria.panicbuttonandroid.app.modules.webview.presentation

import analytics.Analytics
import analytics2.AnalyticsProvider2
import android.net.Uri
import app.ui.util.UriHelper

class WebViewAnalytics(private val analytics: Analytics) {

    enum class Source(val rawValue: String) {
        PUSH_NOTIFICATION("push_notification"),
        OTHER("other")
    }

    /**
     * Blank URLs, unparseable URLs and URLs whose last segment isn't exactly weeklyActivity return
     * false without logging.
     */
    fun trackReportImpact(url: String, source: Source): Boolean {
        url
            .let { if (it.isBlank()) null else it }
            ?.let { toUriOrNull(it) }
            ?.takeIf { containsReportImpactPath(it) }

            ?.let { uri ->
                trackReportImpact(source)
                // Non-local return from the inline let, ending trackReportImpact with true once
                // the event is sent.
                return true
            }

        return false
    }

    private fun trackReportImpact(source: Source) {
        analytics.trackEvent(AnalyticsProvider2.ALL, ReportImpactEvent(source))
    }

    companion object {

        const val REPORT_IMPACT_PATH = "weeklyActivity"
    }

    private fun containsReportImpactPath(uri: Uri): Boolean {
        return UriHelper.getLastPathSegment(uri) == REPORT_IMPACT_PATH
    }

    private fun toUriOrNull(url: String): Uri? =
        try {
            Uri.parse(url)
        } catch (throwable: Throwable) {
            null
        }
}
