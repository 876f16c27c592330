/*
 * Passes an address id to the repository and returns its flow for that address, whose values may
 * be null.
 */
package app.useraddresses

import address.UserAddressRepository
import app.address.UserAddress
import kotlinx.coroutines.flow.Flow

class ObserveUserAddressUseCase(private val userAddressesRepository: UserAddressRepository) {

  operator fun invoke(id: Int): Flow<UserAddress?> = userAddressesRepository.observeUserAddress(id)
}
