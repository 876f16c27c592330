package app.useraddresses

import address.UserAddressRepository
import result.Result

/**
 * Use case para eliminar una dirección del usuario.
 *
 * @property userAddressesRepository el contrato con el repositorio de las direcciones.
 */
class DeleteUserAddressUseCase(private val userAddressesRepository: UserAddressRepository) {

  /**
   * Elimina la dirección con el [id] entregado.
   *
   * @return un [Result.Success] o un [Result.Failure]
   */
  suspend operator fun invoke(id: Int): Result<Unit> = userAddressesRepository.deleteUserAddress(id)
}
