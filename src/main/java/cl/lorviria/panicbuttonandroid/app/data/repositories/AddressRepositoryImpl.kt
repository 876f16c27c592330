/*
 * Thin repository that forwards every address operation unchanged to the local data source, so
 * storage rules and null or empty handling live there.
 */
package cl.lorviria.panicbuttonandroid.app.data.repositories

import cl.lorviria.panicbuttonandroid.app.data.datasources.address.AddressLocalDataSource
import cl.lorviria.panicbuttonandroid.app.domain.repositories.AddressRepository
import cl.lorviria.shared.data.database.entities.SosAddress

class AddressRepositoryImpl(
    private val addressLocalDataSource: AddressLocalDataSource,
) : AddressRepository {
    override fun delete() = addressLocalDataSource.delete()

    override suspend fun existsPrimary() = addressLocalDataSource.existsPrimary()

    override fun get(): SosAddress? = addressLocalDataSource.get()

    override fun save(address: SosAddress) = addressLocalDataSource.save(address)

    /**
     * Kotlin picks this overload by argument type; an empty list still reaches the data source,
     * which decides what that means.
     */
    override fun save(addresses: List<SosAddress>) = addressLocalDataSource.save(addresses)
}
