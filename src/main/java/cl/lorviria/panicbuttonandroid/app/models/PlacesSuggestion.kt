package cl.lorviria.panicbuttonandroid.app.models

/**
 * A place suggestion row: the [address] as the title and its [location] (area, country) below.
 */
data class PlacesSuggestion(
    val address: String,
    val location: String
)
