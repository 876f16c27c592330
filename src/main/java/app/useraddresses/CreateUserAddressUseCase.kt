package app.useraddresses

import address.UserAddressRepository
import app.address.UserAddress
import result.Result

/**
 * Use case para crear una dirección de un usuario.
 *
 * @property userAddressesRepository el contrato con el repositorio de las direcciones.
 */
class CreateUserAddressUseCase(private val userAddressesRepository: UserAddressRepository) {

  /**
   * Crea la dirección a partir de los [CreateUserAddressParams] entregados.
   *
   * @return un [Result.Success] con la dirección o un [Result.Failure]
   */
  suspend operator fun invoke(params: CreateUserAddressParams): Result<UserAddress> {
    // The params go to the repository as they are, with the flag set to true, and the repository's
    // Result comes back unchanged.
    return userAddressesRepository.getAddresses(params, true)
  }

  /**
   * Only address, addressName and defaultLocation are required; every other field may be null.
   */
  data class CreateUserAddressParams(
    val address: String,
    val addressName: String,
    val addressDetail: String?,
    val defaultLocation: UserAddress.Location,
    val deviceLocation: UserAddress.Location?,
    val distanceBetweenLocations: Double?,
    val housingNumber: String?,
    val administrativeArea: String?,
    val street: String?,
    val locality: String?
  )
}
