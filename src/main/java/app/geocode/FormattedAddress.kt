package app.geocode

import android.location.Address

/**
 * Represents a formatted address with a link to its original [Address] object.
 *
 * This data class serves as a container for a human-readable address string,
 * while also maintaining a reference to the original [android.location.Address]
 * from which it was derived. This allows for both display purposes and further
 * programmatic access to the detailed address components if needed. It's particularly
 * useful in scenarios like geocoding, where you might want to show a user-friendly
 * address but also retain the coordinates and other metadata provided by the geocoder.
 *
 * @property value The formatted string representation of the address.
 * @property reference The original [android.location.Address] object used to create this formatted address.
 */
data class FormattedAddress(val value: String, val reference: Address)
