package app.geocode

import kotlinx.coroutines.Dispatchers

/**
 * Creates a [GetAddressesByLocation.Config] representing the default configuration values.
 *
 * This function provides a default configuration that is suitable for general use.
 *
 * @return A [GetAddressesByLocation.Config] instance with default values for address lookup.
 */
fun GetAddressesByLocation.Config.Companion.addressLookupConfigDefaults() = GetAddressesByLocation.Config(
    invalidLocationMessage = "Invalid latitude or longitude",
    serviceNotAvailableMessage = "No geocoder available",
    emptyResultMessage = "Empty address list",
    workDispatcher = Dispatchers.IO,
)

/**
 * Creates a [GetAddressesByName.Config] representing the default configuration values.
 *
 * This function provides a default configuration that is suitable for general use.
 *
 * @return A [GetAddressesByName.Config] instance with default values for name lookup.
 */
fun GetAddressesByName.Config.Companion.nameLookupConfigDefaults() = GetAddressesByName.Config(
    invalidLocationName = "Invalid location name",
    serviceNotAvailableMessage = "No geocoder available",
    emptyResultMessage = "Empty address list",
    workDispatcher = Dispatchers.IO,
)
