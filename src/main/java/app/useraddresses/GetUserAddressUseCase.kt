package app.useraddresses

import address.UserAddressRepository
import app.address.UserAddress
import result.Result

/** Use case para obtener la dirección de usuario que corresponde a un id. */
class GetUserAddressUseCase(private val userAddressesRepository: UserAddressRepository) {

  /**
   * Obtiene la dirección del id que se le entrega por parametro.
   *
   * @param id Id que se le entrega por parametros.
   * @return Un [Result.Success] con la dirección equivalente o un [Result.Failure]
   */
  suspend operator fun invoke(id: Int): Result<UserAddress?> {
    // The repository Result is returned unchanged; no id check is made here, unlike
    // UpdateUserAddressUseCase.
    return userAddressesRepository.getUserAddress(id)
  }
}
