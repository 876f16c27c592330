/*
 * Analytics event open_report_impact, carrying the source's raw value under the key source.
 */
package cl.lorviria.panicbuttonandroid.app.modules.webview.presentation

import analytics2.AnalyticsEvent

class ReportImpactEvent(source: WebViewAnalytics.Source) :
    AnalyticsEvent(
        "open_report_impact",
        mapOf("source" to source.rawValue)
    )
