package renvetra.di

import android.content.Context
import local.SpamAlertLocalDataSource
import app.renvetra.ApiRenveTraDataSource
import repository.SpamAlertRepository
import renvetra.DefaultRenveTraRepository

object RenveTraRepositoryProvider {
    /**
     * Each call builds a new repository, with its own remote service and a local data source
     * created from context.
     */
    fun createRenveTraRepository(context: Context): SpamAlertRepository = DefaultRenveTraRepository(
        apiRenveTraDataSource = ApiRenveTraDataSource(renveTraService = RenveTraServiceProvider.createRenveTraService()),
        localRenveTraDataSource = SpamAlertLocalDataSource(context)
    )
}
