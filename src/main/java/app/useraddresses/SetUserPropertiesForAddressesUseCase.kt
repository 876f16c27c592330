/*
 * Reads the address count and records it as an AddressesCount user property; a failed count is
 * returned unchanged and no property is set.
 */
package app.useraddresses

import result.Result
import result.toResult

class UpdateUserPropertiesForAddresses(
  private val setUserProperties: UserPropertiesUpdater,
  private val getAddressesCount: GetAddressesCountUseCase
) {

  suspend operator fun invoke(): Result<Unit> =
    when (val result = getAddressesCount()) {
      is Result.Success ->
        setUserProperties(setOf(UserProperty.AddressesCount(result.value)))
      is Result.Failure -> result
    }

  /**
   * Exceptions thrown by the updater are caught here instead of propagating.
   */
  fun setUserProperties(properties: Set<UserProperty>): Result<Unit> = runCatching {
    setUserProperties.setProperties(properties)
  }.toResult()
}
