package cl.lorviria.evvovel.presentation.map

import app.evvovel.model.EvvoVelLocation
import java.time.LocalDateTime
import map.model.MapMarker
import map.presentation.TrackingStateProvider

/**
 * Every action carries userUuid, so an Add, Update or Delete for one user all point at the same
 * marker.
 */
internal sealed interface MarkerAction {
    val userUuid: String

    data class Add(
        val marker: MapMarker,
        override val location: EvvoVelLocation,
        val user: EvvoVelUserUiModel,
        val syncedAt: LocalDateTime?,
    ) : MarkerAction, TrackingStateProvider {
        /**
         * Taken from user, so userUuid always matches user.uuid.
         */
        override val userUuid = user.uuid
    }

    data class Update(
        val marker: MapMarker,
        override val location: EvvoVelLocation,
        val user: EvvoVelUserUiModel,
        val syncedAt: LocalDateTime?,
    ) : MarkerAction, TrackingStateProvider {
        /**
         * Same rule as Add: userUuid always matches user.uuid.
         */
        override val userUuid = user.uuid
    }

    data class Delete(override val userUuid: String) : MarkerAction
}
