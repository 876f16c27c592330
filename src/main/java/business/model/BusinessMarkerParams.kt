package business.model

/**
 * Query of GET /business-markers: businesses around (latitude, longitude) within radius metres of
 * the given map section; keyword narrows them down and is empty for the market map.
 */
data class BusinessMarkerParams(
    val keyword: String?,
    val radius: Int,
    val latitude: Double,
    val longitude: Double,
    val mapSection: String,
)
