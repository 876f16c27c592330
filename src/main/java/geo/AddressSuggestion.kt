/*
 * Holds one address suggestion; fullAddress is private and is printed only by toString.
 */
package geo

data class AddressSuggestion(
    private val fullAddress: String,
    val addressInfo: String,
    val addressAdditionalInfo: String,
) {
    override fun toString(): String =
        "GeoAddressSuggestion(fullAddress=$fullAddress, addressInfo=$addressInfo, addressAdditionalInfo=$addressAdditionalInfo)"
}
