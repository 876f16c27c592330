/*
 * Builds a new repository on each call from a fresh API data source and a worker enqueuer bound to
 * the given context.
 */
package renvetra.di

import android.content.Context
import spamalertworkers.EnqueueAcknowledgeRenveTraWorker
import app.renvetra.ApiRenveTraDataSource
import spamalertdomain.RenveTraRepository as SpamAlertRepository
import renvetra.DefaultRenveTraRepository

object RenveTraRepositoryProvider {
    fun createRenveTraRepository(context: Context): SpamAlertRepository = DefaultRenveTraRepository(
        apiDataSource = ApiRenveTraDataSource(apiService = RenveTraServiceProvider.createRenveTraService()),
        enqueueAcknowledgeRenveTraWorker = EnqueueAcknowledgeRenveTraWorker(context)
    )
}
