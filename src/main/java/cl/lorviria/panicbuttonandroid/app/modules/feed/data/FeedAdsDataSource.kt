/*
 * Contract for reading and storing whether the ads info dialog should be shown.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

interface FeedAdsDataSource {
    suspend fun shouldShowAdsInfoDialog(): Boolean
    suspend fun setShouldShowAdsInfoDialog(shouldShow: Boolean)
}
