/*
 * An exception that can carry a Reason. The one-argument constructor uses the reason's label as
 * the message and leaves the cause null.
 */
package cl.lorviria.sfgeo.infrastructure.location.tracker

class GeoLocationTrackerException(
    message: String? = null,
    cause: Throwable? = null,
    val reason: Reason? = null,
) : Exception(message, cause) {

    constructor(
        reason: Reason
    ) : this(message = reason.label, reason = reason)

    /**
     * The label doubles as the exception message when the single-argument constructor is used.
     */
    enum class Reason(val label: String) {
        CANCELLED("Operation cancelled"),
        LOCATION_PERMISSIONS_NOT_GRANTED("Location permissions not granted")
    }
}
