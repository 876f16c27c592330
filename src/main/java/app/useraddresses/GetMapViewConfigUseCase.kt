package app.useraddresses

import address.AddressLocationSource
import app.address.AddressType
import result.Result
import result.toResult

/**
 * Use case para obtener la configuración de la vista del mapa.
 *
 * @property mapViewConfigRepository el contrato con el repositorio de la configuración del mapa.
 */
class GetMapViewConfigUseCase(private val mapViewConfigRepository: AddressLocationSource) {

  /**
   * Obtiene la configuración de la vista del mapa.
   *
   * @return un [Result.Success] con un [AddressType] o un [Result.Failure]
   */
  operator fun invoke(): Result<AddressType> = runCatching {
    // This call is not suspending; runCatching turns any exception thrown here into a
    // Result.Failure instead of letting it propagate.
    mapViewConfigRepository.getAddressType()
  }.toResult()
}
