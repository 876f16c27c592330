/*
 * Declares the address storage contract that AddressDaoDataSource fulfils. It covers suspending
 * one-shot reads and writes on SosAddress records keyed by Int, plus two reads returned as Flow
 * for collection.
 */
package app.address2

import cl.lorviria.shared.data.database.entities.SosAddress
import kotlinx.coroutines.flow.Flow

interface AddressDataSource {
    suspend fun getById(id: Int): SosAddress?
    suspend fun insert(address: SosAddress): Long
    suspend fun count(): Int
    suspend fun delete(id: Int): Int
    suspend fun delete(uuids: List<Int>)
    suspend fun getAll(): List<SosAddress>
    fun getAllAsFlow(): Flow<List<SosAddress>>
    fun getByIdAsFlow(addressId: Int): Flow<SosAddress>
    suspend fun save(addresses: List<SosAddress>): List<Long>
    suspend fun update(address: SosAddress): Int
}
