/*
 * Holds one place suggestion: an id, its full address text and two display parts.
 */
package address2

data class PlaceSuggestionDto(
    val placeId: String,
    val address: String,
    val primaryAddressInfo: String,
    val secondaryAddressInfo: String
)
