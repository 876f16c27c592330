/*
 * Holds one resolved address: its full text and coordinates, plus address parts that may be null.
 */
package address2

data class AddressDto(
    val fullAddress: String,
    val location: LatLngDto,
    val locality: String?,
    val state: String?,
    val country: String?,
    val postalCode: String?,
    val thoroughfare: String?,
    val subThoroughfare: String?,
    val featureName: String?
)
