/*
 * Contract for persisting the user record, profile and addresses, with each save reporting its
 * outcome as a Result carrying Long values.
 */
package app.usersession

import cl.lorviria.shared.data.database.entities.Profile
import cl.lorviria.shared.data.database.entities.SosAddress
import cl.lorviria.shared.data.database.entities.User
import result.Result

interface UserSessionDataSource {
  suspend fun saveUser(user: User): Result<Long>

  suspend fun saveUserProfile(profile: Profile): Result<Long>

  suspend fun saveUserAddresses(addresses: List<SosAddress>): Result<List<Long>>
}
