/*
 * Stores user session data in the local database, using one DAO per entity kind. Each save wraps
 * its DAO call in runCatching, so an exception thrown by the DAO comes back through resultOf as a
 * failed Result rather than escaping to the caller.
 */
package app.usersession

import cl.lorviria.shared.data.database.daos.AddressDao
import cl.lorviria.shared.data.database.daos.ProfileDao
import cl.lorviria.shared.data.database.daos.UserDao
import cl.lorviria.shared.data.database.entities.Profile
import cl.lorviria.shared.data.database.entities.SosAddress
import cl.lorviria.shared.data.database.entities.User
import result.Result
import result.resultOf

class DatabaseUserSessionDataSource(
  private val userDao: UserDao,
  private val addressDao: AddressDao,
  private val profileDao: ProfileDao,
) : UserSessionDataSource {
  override suspend fun saveUser(user: User): Result<Long> = runCatching {
      userDao.saveAsync(user)
  }.resultOf()

  override suspend fun saveUserProfile(profile: Profile): Result<Long> =
      runCatching { profileDao.saveAsync(profile) }.resultOf()

  override suspend fun saveUserAddresses(addresses: List<SosAddress>): Result<List<Long>> =
      runCatching { addressDao.saveAsync(addresses) }.resultOf()
}
