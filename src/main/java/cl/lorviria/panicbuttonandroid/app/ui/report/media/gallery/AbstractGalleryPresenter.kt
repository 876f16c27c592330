/*
 * Defines the interface through which a gallery screen and its adapter drive a presenter: whether
 * another item may be picked, picking an item, hiding the video-length warning, opening the
 * gallery, and reading media in pages. The nested enum records where an add-media action started
 * and converts to and from the report analytics enum.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.gallery

import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

interface AbstractGalleryPresenter {

    companion object {
        const val MEDIA_GALLERY_FULL_LIMIT = 0
        const val MEDIA_GALLERY_CAROUSEL_LIMIT = 30
    }

    fun canSelectMediaObject(): Boolean

    fun mediaObjectSelected(
        mediaAdapter: MediaGalleryAdapter,
        mediaObject: MediaObject,
        source: AnalyticsSource?
    )

    fun hideMaxVideoLengthSelected()

    fun openGallery(source: AnalyticsSource?)

    fun readMediaFiles(offset: Int, forComments: Boolean)

    enum class AnalyticsSource {
        MEDIA_ROLL_DEFAULT,
        GALLERY_SCREEN_CTA,
        GALLERY_SCREEN_ROLL;

        companion object {
            @JvmStatic
            fun fromName(name: String): AnalyticsSource? {
                // Returns null for an unknown name instead of throwing as valueOf would, and the
                // match is case-sensitive.
                return values().firstOrNull { it.name == name }
            }
        }

        // The when is exhaustive, so each new constant must get a matching analytics value here.
        fun toAddMediaIntentSource(): CreateReportAnalytics.AddMediaIntentSource = when(this) {
            MEDIA_ROLL_DEFAULT -> CreateReportAnalytics.AddMediaIntentSource.MEDIA_ROLL_DEFAULT
            GALLERY_SCREEN_CTA -> CreateReportAnalytics.AddMediaIntentSource.GALLERY_SCREEN_CTA
            GALLERY_SCREEN_ROLL -> CreateReportAnalytics.AddMediaIntentSource.GALLERY_SCREEN_ROLL
        }
    }
}
