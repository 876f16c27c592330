package cl.lorviria.pelralix.markers

import pelralix.markers.render.MarkerModel

/**
 * A marker model that could not be drawn as given (for example, without a pin image); markerModel
 * is the offending model when known.
 */
class InvalidMarkerModelException(
    message: String? = null,
    cause: Throwable? = null,
    val markerModel: MarkerModel<*>? = null,
) : Exception(message ?: cause?.message, cause)
