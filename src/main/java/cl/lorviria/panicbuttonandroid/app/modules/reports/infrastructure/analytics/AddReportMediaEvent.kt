/*
 * Describes the analytics event sent when a user starts adding media to a report. It records where
 * the attempt came from and whether it is an image or a video, both as raw strings.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics

import analytics2.AnalyticsEvent

import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics.AddMediaIntentSource
import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics.MediaType

internal data class AddReportMediaEvent(
    val source: AddMediaIntentSource,
    val mediaType: MediaType
) : AnalyticsEvent(
    name = "create_report_add_media",
    properties = mapOf(
        "source" to source.rawValue,
        "media_type" to mediaType.rawValue
    )
)
