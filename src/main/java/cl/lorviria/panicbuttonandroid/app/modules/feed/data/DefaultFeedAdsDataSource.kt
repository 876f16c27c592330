/*
 * Stores in the home feed DataStore whether the one-time ads info dialog should still be shown.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

import cl.lorviria.panicbuttonandroid.app.modules.feed.constants.FeedStoreConstants.KEY_SHOW_ONE_TIME_ADS_INFO_DIALOG
import datastore.DataStoreManager

class DefaultFeedAdsDataSource(private val homeFeedDataStore: DataStoreManager) :
    FeedAdsDataSource {

    companion object {
        private const val DEFAULT_MUST_SHOW_ADS_INFO = true
    }

    /**
     * When nothing has been stored yet, the key reads as null and the dialog is shown by default.
     */
    override suspend fun shouldShowAdsInfoDialog(): Boolean =
        homeFeedDataStore.getBoolean(KEY_SHOW_ONE_TIME_ADS_INFO_DIALOG)
            ?: DEFAULT_MUST_SHOW_ADS_INFO

    override suspend fun setShouldShowAdsInfoDialog(shouldShow: Boolean) {
        homeFeedDataStore.putBoolean(KEY_SHOW_ONE_TIME_ADS_INFO_DIALOG, shouldShow)
    }
}
