/*
 * Builds the remote feed data source on the V3 feed API client.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.di

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.DefaultFeedRemoteDataSource
import cl.lorviria.panicbuttonandroid.app.modules.feed.data.FeedRemoteDataSource

object FeedRemoteDataSourceProvider {

    /**
     * Each call returns a new DefaultFeedRemoteDataSource, so callers that need one shared
     * instance must keep it.
     */
    fun provide(context: Context): FeedRemoteDataSource = DefaultFeedRemoteDataSource(
        api = ApiServiceProvider.provideApiFeedService()
    )
}
