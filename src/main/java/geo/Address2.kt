/*
 * Immutable geocoded address with coordinates and optional parts; four parts are private and are
 * read here only by displayStreet and toString.
 */
package geo

data class Address2(
    val fullAddress: String,
    val location: Coordinates,
    val locality: String?,
    val state: String?,
    private val country: String?,
    private val postalCode: String?,
    val thoroughfare: String?,
    private val subThoroughfare: String?,
    private val featureName: String?
){
    val displayStreet: String?
        get() = subThoroughfare?.takeIf { it.isNotBlank() } ?: featureName

    override fun toString(): String =
        "GeoAddress(fullAddress=$fullAddress, location=$location, locality=$locality, state=$state, country=$country" +
            ", postalCode=$postalCode, thoroughfare=$thoroughfare, subThoroughfare=$subThoroughfare, featureName=$featureName)"
}
