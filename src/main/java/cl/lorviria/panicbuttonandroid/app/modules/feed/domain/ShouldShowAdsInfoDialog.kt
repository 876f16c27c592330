/*
 * Asks FeedRepository whether to show the ads info dialog; any Throwable is logged and the dialog
 * is shown by default.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

import timber.log.Timber

class ShouldShowAdsInfoDialog(
    private val feedRepository: FeedRepository
) {
    suspend operator fun invoke(): Boolean {
        return try {
            feedRepository.shouldShowAdsInfoDialog()
        } catch (exception: Throwable) {
            Timber.e(exception)
            SHOW_ADS_INFO_DIALOG_BY_DEFAULT
        }
    }

    companion object {
        internal const val SHOW_ADS_INFO_DIALOG_BY_DEFAULT = true
    }
}
