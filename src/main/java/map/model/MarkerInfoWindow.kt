package map.model

/**
 * Marker info window data, used by info window to show the data.
 *
 * @param title Title text to be shown on the info window
 * @param description Description text to be shown on the info window
 * @param extraInfo Additional data to be used for preparation
 */
class MarkerInfoWindow(
    val title: String,
    val description: String,
    val extraInfo: Map<String, Any>?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkerInfoWindow) return false

        if (title != other.title) return false
        if (description != other.description) return false
        // Maps compare by entries, so the values' own equals decides; a null map differs from an
        // empty one.
        if (extraInfo != other.extraInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        // A null extraInfo hashes as 0.
        result = 31 * result + (extraInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SSMarkerInfoWindow(title=$title, description=$description, extraInfo=$extraInfo)"
}
