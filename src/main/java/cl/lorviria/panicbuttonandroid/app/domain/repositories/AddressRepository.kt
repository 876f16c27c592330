/*
 * Declares how the SOS address is read, checked for a primary entry, saved singly or in bulk, and
 * deleted.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.shared.data.database.entities.SosAddress

interface AddressRepository {
    fun get(): SosAddress?
    suspend fun existsPrimary(): Boolean
    fun save(address: SosAddress)
    fun save(addresses: List<SosAddress>)
    fun delete()
}
