/*
 * Suspends for the repository's address count and returns its Result unchanged.
 */
package app.useraddresses

import address.UserAddressRepository
import result.Result

class GetAddressesCountUseCase(private val userAddressesRepository: UserAddressRepository) {

  suspend operator fun invoke(): Result<Int> = userAddressesRepository.count()
}
