package app.useraddresses

import address.UserAddressRepository
import app.address.UserAddress
import result.Result

/**
 * Use case para obtener una lista de las direcciones del usuario.
 *
 * @property userAddressesRepository el contrato con el repositorio de las direcciones.
 */
class GetUserAddressesUseCase(private val userAddressesRepository: UserAddressRepository) {

  /**
   * Obtiene las direcciones del usuario.
   *
   * @return un [Result.Success] con la lista o un [Result.Failure]
   */
  suspend operator fun invoke(): Result<List<UserAddress>> {
    // The repository Result passes through with no mapping, filtering or sorting.
    return userAddressesRepository.getUserAddresses()
  }
}
