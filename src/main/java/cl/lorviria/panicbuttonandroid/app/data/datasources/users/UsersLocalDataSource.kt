/*
 * Wraps the shared database's UserDao so callers can read and write locally stored users by user
 * id. The DAO is taken once, at construction, from the database instance obtained with the
 * application instance, and each method passes straight through to it.
 */
package cl.lorviria.panicbuttonandroid.app.data.datasources.users

import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.daos.UserDao
import cl.lorviria.shared.data.database.entities.User

/**
 * Data source for handling the local storage user
 */
class UsersLocalDataSource {

    private var userDao: UserDao = LorviriaDatabase
        .getInstance(MainApplication.getInstance())
        .userDao()

    fun save(user: User) {
        userDao.save(user)
    }

    fun get(userId: Int): User? = userDao.get(userId)

    suspend fun getAsync(userId: Int): User = userDao.getAsync(userId)

    fun getPhone(userId: Int): String? = userDao.getPhone(userId)

    /**
     * The verified flag is stored as an integer, true as 1 and false as 0; isPhoneVerified reads
     * it back as true only when the stored value equals 1.
     */
    fun updatePhone(userId: Int, phone: String, verified: Boolean) = userDao.updatePhone(userId, phone, if (verified) 1 else 0)

    fun isPhoneVerified(userId: Int): Boolean = userDao.isPhoneVerified(userId) == 1

    suspend fun updateDni(userId: Int, dni: String) = userDao.updateDni(userId, dni)
}
