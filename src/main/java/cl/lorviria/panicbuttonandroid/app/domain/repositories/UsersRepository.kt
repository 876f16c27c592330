/*
 * Declares user storage keyed by integer id: blocking and suspending reads, the current user,
 * saving, the phone number with its verified flag, and a RUT update that reports through Result.
 */
package cl.lorviria.panicbuttonandroid.app.domain.repositories

import cl.lorviria.panicbuttonandroid.app.domain.entities.UpdateUserAccountRutRequest
import cl.lorviria.shared.data.database.entities.User
import result.Result

interface UsersRepository {
    fun get(userId: Int): User?
    suspend fun getAsync(userId: Int): User
    fun getCurrent(): User?
    fun save(user: User)
    fun getPhone(userId: Int): String?
    fun updatePhone(userId: Int, phone: String, verified: Boolean)
    fun isPhoneVerified(userId: Int): Boolean
    suspend fun updateRut(updateUserAccountRutRequest: UpdateUserAccountRutRequest): Result<Unit>
}
