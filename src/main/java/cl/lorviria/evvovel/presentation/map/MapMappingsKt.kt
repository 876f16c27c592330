/*
 * Turns live-location domain data into map UI values. toSessionEvents passes each user event of a
 * session through toUiEvent, which yields Add, Update or Delete marker actions and drops UNKNOWN
 * updates. Add and Update actions get a MapMarker from toMarker, which combines toUser for the
 * avatar, toLatLng for the position, formatRelativeTime for the last-update text and
 * toMarkerAnchor for placement. findUserLocation later searches such an action list for one user's
 * location.
 */
package cl.lorviria.evvovel.presentation.map

import androidx.annotation.VisibleForTesting
import cl.lorviria.evvovel.R
import cl.lorviria.evvovel.presentation.map.EvvoVelUserUiModel.AvatarUiModel.ByBitmap
import cl.lorviria.evvovel.presentation.map.EvvoVelUserUiModel.AvatarUiModel.ByText
import util2.initials
import util2.toLocalDateTime
import map.model.GeoPoint
import map.model.MapMarker
import map.model.MarkerAnchor
import map.model.MarkerInfoWindow
import app.media.ImageSource
import app.resources.ResourceProvider
import result.TimeInMillis
import app.evvovel.model.EvvoVelConnectedUser
import app.evvovel.model.EvvoVelGroupSession
import app.evvovel.model.EvvoVelGroupUserDeleteEvent
import app.evvovel.model.EvvoVelGroupUserUpdateEvent
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelUserEvent
import app.evvovel.model.EvvoVelUserEvent.EvvoVelUserEventType
import app.evvovel.model.EvvoVelUserKind
import app.ui.util.RelativeTimeCalculator
import app.ui.util.RelativeTimeDifference
import app.ui.util.RelativeTimeUnit

/**
 * A bitmap avatar becomes the marker icon, while a text avatar leaves the icon null. The sync time
 * becomes a relative difference from now; with no syncedAt that difference is null, the
 * description is empty and extraInfo is null.
 */
private fun toMarker(
    user: EvvoVelUserUiModel,
    location: GeoPoint,
    syncedAt: TimeInMillis?,
    stringManager: ResourceProvider,
): MapMarker {
    return MapMarker(
        tag = user.uuid,
        position = location,
        icon = when (val avatar = user.avatar) {
            is ByBitmap -> ImageSource.BitmapSource(bitmap = avatar.imageBitmap)
            is ByText -> null
        },
        infoWindowData = MarkerInfoWindow(
            title = user.firstName,
            description = syncedAt?.value
                ?.toLocalDateTime()
                ?.let { with(RelativeTimeCalculator) { it.calculateRelativeTimeFromNow() } }
                .formatRelativeTime(stringManager),
            extraInfo = if (syncedAt != null) {
                mapOf("RAW_SYNCED_AT" to syncedAt.value)
            } else {
                null
            }
        ),
        anchor = user.markerStyle.toMarkerAnchor(),
    )
}

/**
 * Returns the location of the first Add or Update for the uuid, or null if there is none. Delete
 * never matches, so extractLocation never sees one. Example: [Delete(u1), Update(u1, L)] yields L.
 */
fun List<MarkerAction>.findUserLocation(userUuidToLocate: String): EvvoVelLocation? {
    return this
        .firstOrNull { event ->
            when (event) {
                is MarkerAction.AddMarker -> event.userUuid == userUuidToLocate
                is MarkerAction.UpdateMarker -> event.userUuid == userUuidToLocate
                is MarkerAction.DeleteMarker -> false
            }
        }
        ?.extractLocation()
}

/**
 * Only called on an action already matched as Add or Update; a Delete reaching here throws
 * IllegalArgumentException.
 */
private fun MarkerAction.extractLocation(): EvvoVelLocation {
    return when (this) {
        is MarkerAction.AddMarker -> this.trackingState
        is MarkerAction.UpdateMarker -> this.trackingState
        is MarkerAction.DeleteMarker -> throw IllegalArgumentException("developer error, EvvoVelUserEventUiModel should not be EvvoVelUserEventUiModel.Delete")
    }
}

// anchor is relative to the marker bounds: [0, 0] is top-left, [1, 1] is bottom-right
fun EvvoVelUserKind.toMarkerAnchor(): MarkerAnchor {
    // DEFAULT centres the icon on the point; for MY_USER an anchorV above 1 puts the point just
    // below the icon's bottom edge, so the icon sits slightly above the position.
    return when (this) {
        EvvoVelUserKind.DEFAULT -> MarkerAnchor(anchorU = 0.5f, anchorV = 0.5f)
        EvvoVelUserKind.MY_USER -> MarkerAnchor(anchorU = 0.5f, anchorV = 1.05f)
    }
}

/**
 * A null difference gives an empty string. NOW uses a fixed text, while MINUTE, HOUR and DAY fill
 * their template with value; for example, 3 with HOUR fills the hour template with 3.
 */
@VisibleForTesting internal fun RelativeTimeDifference?.formatRelativeTime(
    stringManager: ResourceProvider
): String {
    this ?: return ""

    return when (unit) {
        RelativeTimeUnit.NOW -> stringManager.getString(
            resId = R.string.live_location_last_update_now
        )

        RelativeTimeUnit.MINUTE -> stringManager.getFormattedString(
            R.string.live_location_last_update_minute,
            value
        )

        RelativeTimeUnit.HOUR -> stringManager.getFormattedString(
            R.string.live_location_last_update_hour,
            value
        )

        RelativeTimeUnit.DAY -> stringManager.getFormattedString(
            R.string.live_location_last_update_day,
            value
        )
    }
}

/**
 * Events that convert to null are dropped, so the result can be shorter than userEvents but keeps
 * their order.
 */
fun EvvoVelGroupSession.toSessionEvents(stringManager: ResourceProvider): List<MarkerAction> {
    return userEvents.mapNotNull { evvoVelUserEvent ->
        evvoVelUserEvent.toUiEvent(stringManager = stringManager)
    }
}

/**
 * For update events, NEW_CONNECTION becomes AddMarker and UPDATE becomes UpdateMarker, both built
 * the same way; UNKNOWN gives null. A delete event only needs the uuid.
 */
@VisibleForTesting internal fun EvvoVelUserEvent.toUiEvent(stringManager: ResourceProvider): MarkerAction? {
    return when (this) {
        is EvvoVelGroupUserUpdateEvent -> {
            when (this.action) {
                EvvoVelUserEventType.NEW_CONNECTION -> {
                    val user: EvvoVelUserUiModel = this.user.toUser()

                    // trackingState keeps the domain location that findUserLocation returns, while
                    // the marker gets a GeoPoint built from it.
                    MarkerAction.AddMarker(
                        marker = toMarker(
                            user = user,
                            location = this.location.toLatLng(),
                            syncedAt = this.syncedAtInMillis,
                            stringManager = stringManager
                        ),
                        trackingState = this.location,
                        user = user,
                        syncedAt = this.syncedDateTime
                    )
                }
                EvvoVelUserEventType.UPDATE -> {
                    val user: EvvoVelUserUiModel = this.user.toUser()

                    MarkerAction.UpdateMarker(
                        marker = toMarker(
                            user = user,
                            location = this.location.toLatLng(),
                            syncedAt = this.syncedAtInMillis,
                            stringManager = stringManager
                        ),
                        trackingState = this.location,
                        user = user,
                        syncedAt = this.syncedDateTime
                    )
                }
                // Null makes toSessionEvents skip this event instead of emitting an action.
                EvvoVelUserEventType.UNKNOWN -> return null
            }
        }
        is EvvoVelGroupUserDeleteEvent -> MarkerAction.DeleteMarker(
            userUuid = this.userUuid
        )
    }
}

/**
 * Unwraps the latitude and longitude value wrappers into a GeoPoint.
 */
fun EvvoVelLocation.toLatLng(): GeoPoint {
    return GeoPoint(
        latitude = this.latitude.value,
        longitude = this.longitude.value
    )
}

/**
 * markerStyle is passed through unchanged and later chooses the marker anchor through
 * toMarkerAnchor.
 */
fun EvvoVelConnectedUser.toUser(): EvvoVelUserUiModel {
    // Falls back to a ByText with the initials when there is no marker image or toBitmap
    // returns null.
    val bitMap = this.markerImage?.toBitmap()
    return EvvoVelUserUiModel(
        uuid = this.uuid,
        firstName = this.firstName,
        avatar = if (bitMap != null) {
            ByBitmap(
                imageBitmap = bitMap
            )
        } else {
            ByText(
                text = this.firstName.initials()
            )
        },
        markerStyle = this.markerStyle
    )
}
