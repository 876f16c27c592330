package app.useraddresses

import address.UserAddressRepository
import app.address.UserAddress
import kotlinx.coroutines.flow.Flow

/**
 * @property userAddressesRepository el contrato con el repositorio de las direcciones.
 */
class ObserveUserAddressesUseCase(
  private val userAddressesRepository: UserAddressRepository
) {

  /**
   * Emits each list the repository flow emits, without mapping.
   */
  operator fun invoke(): Flow<List<UserAddress>> = userAddressesRepository.observeUserAddresses()
}
