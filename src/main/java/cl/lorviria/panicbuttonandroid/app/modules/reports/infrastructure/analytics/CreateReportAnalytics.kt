/*
 * Builds and sends Amplitude analytics events for the create-report flow: screen views, attempts
 * to add media, successful report creation and creation errors. Each public method turns its
 * inputs into a property map or a typed event. It then passes that to the injected Analytics with
 * the AMPLITUDE provider, and no state is kept between calls. The no-argument constructor uses the
 * shared Analytics object, while the primary constructor lets callers inject another one.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics

import analytics.Analytics

import analytics2.AnalyticsProvider2 as AnalyticsProvider

import cl.lorviria.panicbuttonandroid.app.bl.api.callbacks.HttpError
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.shared.data.database.entities.reports.Report

class CreateReportAnalytics(
    private val analytics: Analytics
) {
    /**
     * Defaults to the Analytics object itself, so callers need no dependency setup.
     */
    constructor() : this(analytics = Analytics)

    fun trackAddMediaIntention(
        isVideo: Boolean,
        source: AddMediaIntentSource?
    ) {
        // A null source is reported as UNKNOWN rather than dropped. Since isVideo false maps to
        // IMAGE, MediaType.UNKNOWN is never produced here.
        trackAddMediaIntention(
            source = source ?: AddMediaIntentSource.UNKNOWN,
            mediaType = if (isVideo) MediaType.VIDEO else MediaType.IMAGE
        )
    }

    fun trackCreateReportEvent(report: Report, mediaItems: List<MediaObject>?) {
        // Derives the detailed arguments from the report itself: a notifyNeighbours value of 1
        // means true, and a null creationMode falls back to the ONLINE raw value.
        trackCreateReportEvent(
            report = report,
            addedText = report.description,
            alertNeighbors = report.notifyNeighbours == 1,
            creationMode = report.creationMode
                ?: Report.CreationMode.ONLINE.rawValue,
            mediaItems = mediaItems
        )
    }

    fun trackErrorCreatingReportEvent(error: HttpError) {
        // The error's string form becomes the Reason property unchanged.
        val reason = error.toString()
        analytics.trackEvent(
            trackWith = AnalyticsProvider.AMPLITUDE,
            event = CreateReportErrorEvent(
                mapOf("Reason" to reason)
            )
        )
    }

    fun trackViewedCreateReportScreen(reportType: Int, source: String?) {
        val properties = mutableMapOf<String, Any>()
        // -1 stands for "no report type"
        reportType.takeIf { it != -1 }?.let { properties["Report Type"] = it }
        // Absent values are left out of the map rather than sent as placeholders, so the event
        // carries zero, one or two properties.
        if (source != null) {
            properties["Source"] = source
        }
        analytics.trackEvent(
            trackWith = AnalyticsProvider.AMPLITUDE,
            event = ViewedCreateReportEvent(properties)
        )
    }

    fun trackCreateReportEvent(
        report: Report,
        addedText: String?,
        alertNeighbors: Boolean,
        creationMode: String,
        mediaItems: List<MediaObject>?
    ) {
        // The media count is sent as a string, so three items give "3" and a null list gives "0".
        // Added Text is false for both a null and an empty description.
        val properties = mapOf(
            "Report ID" to report.id,
            "Report Type" to report.type.toString(),
            "Added Media" to (mediaItems?.size ?: 0).toString(),
            "Added Text" to !addedText.isNullOrEmpty(),
            "Anonymous" to (report.anonymous == 1),
            "Alert Neighbors" to alertNeighbors,
            "internet_connection" to creationMode
        )
        // Adds one count per media source key. A null list still yields every source key with 0,
        // so the event always has the same property set.
        val mediaSummary = mediaItems?.analyticsSummary() ?: emptyAnalyticsSummary()
        analytics.trackEvent(
            trackWith = AnalyticsProvider.AMPLITUDE,
            event = CreateReportEvent(properties + mediaSummary)
        )
    }

    private fun trackAddMediaIntention(source: AddMediaIntentSource, mediaType: MediaType) {
        analytics.trackEvent(
            trackWith = AnalyticsProvider.AMPLITUDE,
            event = AddReportMediaEvent(
                source = source,
                mediaType = mediaType
            )
        )
    }

    enum class AddMediaIntentSource(val rawValue: String) {
        MEDIA_ROLL_DEFAULT("media_roll_default"),
        CAMERA("camera"),
        GALLERY_SCREEN_CTA("gallery_screen_cta"),
        GALLERY_SCREEN_ROLL("gallery_screen_roll"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Returns null, not UNKNOWN, when no raw value matches exactly, including for null
             * input; the comparison is case-sensitive.
             */
            fun fromRawValue(rawValue: String?): AddMediaIntentSource? =
                values().firstOrNull { it.rawValue == rawValue }
        }
    }

    enum class MediaType(val rawValue: String) {
        IMAGE("image"),
        VIDEO("video"),
        UNKNOWN("unknown")
    }
}
