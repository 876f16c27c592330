/*
 * Hand-built factory that wires the feed ads data source to a DataStoreManager over the home feed
 * preferences DataStore.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.di

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.DefaultFeedAdsDataSource
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.FeedAdsDataSource
import datastore.DataStoreManager

object DataSourceProvider {

    fun provideFeedAdsDataSource(context: Context): FeedAdsDataSource =
        DefaultFeedAdsDataSource(
            homeFeedDataStore = providerHomeFeedDataStore(context)
        )

    /**
     * Each call wraps a new DataStoreManager, but the DataStore underneath is the single instance
     * from the homeFeedDataStore delegate.
     */
    fun providerHomeFeedDataStore(context: Context): DataStoreManager {
        return DataStoreManager(dataStore = context.homeFeedDataStore)
    }
}
