/*
 * Reads a geocoding result list and takes everything from its first result only: coordinates,
 * locality, and a street line built from the route and street number components. Every accessor
 * recomputes from results on each call. An empty list gives 0.0 coordinates and null names.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses

data class LatLngResponse(
    private val results: List<Result>
) {
    val lat: Double get() {
        return if (results.isNotEmpty()) {
            val result = results.first()
            result.geometry.location.lat
        } else {
            0.0
        }
    }

    val lng: Double get() {
        return if (results.isNotEmpty()) {
            val result = results.first()
            result.geometry.location.lng
        } else {
            0.0
        }
    }

    val locality: String? get() {
        if (results.isNotEmpty()) {
            val result = results.first()
            // Returning from inside forEach exits the whole getter at the first match, so the
            // earliest matching component wins.
            result.address_components.forEach {
                if (it.types.contains("locality")) {
                    return it.long_name
                }
            }
        }
        return null
    }

    private val route: String? get() {
        if (results.isNotEmpty()) {
            val result = results.first()
            result.address_components.forEach {
                if (it.types.contains("route")) {
                    return it.long_name
                }
            }
        }
        return null
    }

    private val streetNumber: String? get() {
        if (results.isNotEmpty()) {
            val result = results.first()
            result.address_components.forEach {
                if (it.types.contains("street_number")) {
                    return it.long_name
                }
            }
        }
        return null
    }

    val street: String get() {
        // Joins route and street number with one space; for example, route Main St and number 120
        // give "Main St 120".
        return "$route $streetNumber"
    }


    /**
     * The nested types mirror the JSON fields, so their snake_case property names must match the
     * keys, since no key mapping is declared.
     */
    data class Result(
        val geometry: Geometry,
        val address_components: List<AddressComponent>
    )

    data class AddressComponent(
        val types: List<String>,
        val long_name: String,
        val short_name: String
    )

    data class Geometry(
        val location: Location
    )

    data class Location(
        val lat: Double,
        val lng: Double
    )

}
