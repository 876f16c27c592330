package app.provider

import android.content.Context
import app.repository.contracts.StringFetcher
import cl.lorviria.brinono.data.datasources.api.BrinoNoService
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.shared.data.database.LorviriaDatabase
import app.repository.contracts.ItemRepository
import app.brinono.SafeTagItemRepository
import app.brinono.api.ApiBrinoNoDataSource

/**
 * Each call builds new repository objects over the database obtained through
 * LorviriaDatabase.getInstance.
 */
object RepositoryFactory {
    fun createPhoneRepository(context: Context): StringFetcher {
        return UserPhoneRepository(
            LorviriaDatabase.getInstance(context).userDao(),
            AuthenticationStoreAdapter.Factory.create()
        )
    }

    /**
     * Combines the API data source with the locally stored SafeTagItem repository in
     * DefaultBrinoNoRepository.
     */
    fun createBrinoNoRepository(context: Context, brinoNoService: BrinoNoService): ItemRepository {
        val brinoNoDataSource = ApiBrinoNoDataSource(brinoNoService)
        val safeTagItemRepository = SafeTagItemRepository(LorviriaDatabase.getInstance(context).safeTagItemDao())

        return DefaultBrinoNoRepository(brinoNoDataSource, safeTagItemRepository)
    }
}
