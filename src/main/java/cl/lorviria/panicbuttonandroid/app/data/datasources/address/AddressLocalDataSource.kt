/*
 * Thin wrapper over the AddressDao of the shared database. Each method hands its call straight to
 * the DAO.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.address

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.AddressDao
import cl.lorviria.shared.data.database.entities.SosAddress

class AddressLocalDataSource {

    private var addressDao: AddressDao

    /**
     * The DAO is looked up once, at construction, through the application singleton. That
     * singleton must already exist before this class is created.
     */
    init {
        addressDao = LorviriaDatabase.getInstance(MainApplication.getInstance()).addressDao()
    }

    fun save(address: SosAddress) {
        addressDao.save(address)
    }

    fun save(addresses: List<SosAddress>) {
        addressDao.save(addresses)
    }

    fun get() = addressDao.get()

    fun delete() = addressDao.delete()

    suspend fun existsPrimary(): Boolean = addressDao.existsPrimary()
}
