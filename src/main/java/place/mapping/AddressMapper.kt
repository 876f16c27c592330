package place.mapping

import android.location.Address
import android.text.TextUtils
import address2.AddressDto
import address2.LatLngDto
import geo.Address2
import geo.Coordinates

/**
 * An Address mapper.
 */
internal object AddressMapper {

    /**
     * Returns a formatted Address.
     */
    private fun Address.joinAddressLines(delimiter: String = ", "): String {
        val addressLines = mutableListOf<String>()

        // Read once so the loop bound stays fixed.
        val maxAddressLine = maxAddressLineIndex

        // maxAddressLineIndex is -1 when the Address has no lines; the loop is then skipped and
        // the result is an empty string.
        if (maxAddressLine >= 0) {
            for (i in 0..maxAddressLine) {
                val addressLine = getAddressLine(i)

                // Indices with a null line are skipped, so no empty entries or doubled delimiters
                // appear.
                if (addressLine != null) {
                    addressLines.add(addressLine)
                }
            }
        }

        // Example: lines "1 Main St" and "Springfield" give "1 Main St, Springfield" with the
        // default delimiter.
        return TextUtils.join(delimiter, addressLines)
    }

    /**
     * Returns [AddressDto] based on [Address] object.
     */
    fun Address.toLocationAddress() = AddressDto(
        fullAddress = joinAddressLines(),
        location = LatLngDto(latitude, longitude),
        locality = locality,
        state = adminArea,
        country = countryName,
        postalCode = postalCode,
        thoroughfare = thoroughfare,
        subThoroughfare = subThoroughfare,
        featureName = featureName
    )

    /**
     * Returns a list of [AddressDto] based on a list of [Address] objects.
     */
    fun List<Address>.toLocationAddresses() = map { it.toLocationAddress() }

    /**
     * Returns [Address2] based on [AddressDto] object.
     */
    fun AddressDto.toPlaceAddress() = Address2(
        fullAddress = fullAddress,
        location = location.toPlaceLatLng(),
        locality = locality,
        state = state,
        country = country,
        postalCode = postalCode,
        thoroughfare = thoroughfare,
        subThoroughfare = subThoroughfare,
        featureName = featureName
    )

    /**
     * Returns a list of [Address2] based on a list of [AddressDto] objects.
     */
    fun List<AddressDto>.toPlaceAddresses() = map { it.toPlaceAddress() }

    /**
     * Returns [Coordinates] based on [LatLngDto] object.
     */
    fun LatLngDto.toPlaceLatLng() = Coordinates(latitude, longitude)

}
