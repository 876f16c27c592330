package app.useraddresses

import address.UserAddressRepository
import app.address.UserAddress
import app.address.hasInvalidId
import cl.lorviria.useraddresses.domain.exceptions.UserAddressesException
import result.Result

/**
 * Use case para modificar una dirección del usuario.
 *
 * @property userAddressesRepository contrato con el repositorio de las direcciones.
 */
class UpdateUserAddressUseCase(private val userAddressesRepository: UserAddressRepository) {

  /**
   * Actualiza la dirección del usuario.
   *
   * @return un [Result.Success] o un [Result.Failure]
   */
  suspend operator fun invoke(userAddress: UserAddress): Result<Unit> {
    // Checked first, so an address with an invalid id never reaches the repository, not even
    // getAddressKey.
    if (userAddress.hasInvalidId()) {
      return result.Result.Failure(UserAddressesException("Invalid id"))
    }

    // Una dirección principal sin nombre toma como nombre la clave que entrega el repositorio.
    val addressToSave =
      if ((userAddress.addressName.isNullOrBlank() && userAddress.isPrimary)) {
        // copy keeps every other field of the address and replaces only the name.
        userAddress.copy(addressName = userAddressesRepository.getAddressKey())
      } else {
        userAddress
      }
    return userAddressesRepository.saveUserAddress(addressToSave)
  }
}
