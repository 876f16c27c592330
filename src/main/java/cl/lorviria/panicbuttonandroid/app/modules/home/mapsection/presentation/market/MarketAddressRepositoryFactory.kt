/*
 * Singleton function object that returns the AddressRepository supplied by RepositoryProvider each
 * time it is invoked.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository

internal object MarketAddressRepositoryFactory : () -> AddressRepository {

    override fun invoke(): AddressRepository = RepositoryProvider.provideAddressRepository()
}
