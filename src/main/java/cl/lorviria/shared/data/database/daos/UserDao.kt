/*
 * Reads and updates user rows by id, with narrow queries for the phone and its verification state.
 * Inserts use Room's default ABORT, so saving an id that is already stored throws.
 */
package cl.lorviria.shared.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import cl.lorviria.shared.data.database.entities.User
import cl.lorviria.shared.data.database.entities.users.VerifiedPhoneQuery

@Dao
interface UserDao {
    @Query("SELECT * FROM users WHERE id = :id") fun get(id: Int): User

    @Query("SELECT * FROM users WHERE id = :id") suspend fun getAsync(id: Int): User

    /**
     * Null when no user has this id or the stored phone is null.
     */
    @Query("SELECT phone_account FROM users WHERE id = :id") fun getPhone(id: Int): String?

    @Query("SELECT show_reminder_phone_verification FROM users WHERE id = :id") fun isPhoneVerified(
        id: Int
    ): Int

    /**
     * Reads phone_account and show_reminder_phone_verification in one query; null when the id
     * matches no user.
     */
    @Query("SELECT phone_account, show_reminder_phone_verification FROM users WHERE id = :id")
    suspend fun getVerifiedPhoneState(id: Int): VerifiedPhoneQuery?

    @Query("SELECT phone_account FROM users WHERE id = :id") suspend fun getPhoneAsync(id: Int): String

    @Insert fun save(user: User): Long

    @Insert suspend fun saveAsync(user: User): Long

    /**
     * Writes the phone and the verification state together, so callers must supply both.
     */
    @Query("UPDATE users SET phone_account = :phone, " +
            "show_reminder_phone_verification = :verifiedState " +
            "WHERE id = :id") fun updatePhone(
        id: Int,
        phone: String,
        verifiedState: Int
    )

    @Query("UPDATE users SET dni_number = :dni WHERE id = :id") suspend fun updateDni(
        id: Int,
        dni: String
    )
}
