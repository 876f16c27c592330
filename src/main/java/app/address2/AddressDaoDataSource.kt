/*
 * Implements AddressDataSource by passing each call straight to an AddressDao, with no caching,
 * mapping or error handling added. The suspending members return the DAO's one-shot results. The
 * two Flow members return the DAO's streams unchanged, so collectors see exactly the emissions the
 * DAO produces.
 */
package app.address2

import cl.lorviria.shared.data.database.daos.AddressDao
import cl.lorviria.shared.data.database.entities.SosAddress
import kotlinx.coroutines.flow.Flow

class AddressDaoDataSource(
    private val sosAddressDao: AddressDao
) : AddressDataSource {

    override suspend fun getById(id: Int): SosAddress? {
        return sosAddressDao.getByIdAsync(id)
    }

    override suspend fun insert(address: SosAddress): Long {
        return sosAddressDao.saveAsync(address)
    }

    override suspend fun count(): Int {
        return sosAddressDao.count()
    }

    override suspend fun delete(id: Int): Int {
        return sosAddressDao.deleteAsync(id)
    }

    /**
     * Returns Unit and discards any result of the DAO's list delete, unlike delete(id), which
     * passes back the DAO's Int.
     */
    override suspend fun delete(uuids: List<Int>) {
        sosAddressDao.deleteAsync(uuids)
    }

    override suspend fun getAll(): List<SosAddress> {
        return sosAddressDao.getAllAsync()
    }

    override fun getAllAsFlow(): Flow<List<SosAddress>> {
        return sosAddressDao.getAllAsFlow()
    }

    override fun getByIdAsFlow(addressId: Int): Flow<SosAddress> {
        return sosAddressDao.getByIdAsFlow(addressId)
    }

    override suspend fun save(addresses: List<SosAddress>): List<Long> {
        return sosAddressDao.saveAsync(addresses)
    }

    override suspend fun update(address: SosAddress): Int {
        return sosAddressDao.update(address)
    }

}
