package cl.lorviria.evvovel.presentation.map

import app.evvovel.model.EvvoVelLocation
import java.time.LocalDateTime
import map.model.MapMarker
import map.presentation.TrackingStateProvider

/**
 * Every action carries userUuid, so an AddMarker, UpdateMarker or DeleteMarker for one user all point at the same
 * marker.
 */
sealed interface MarkerAction {
    val userUuid: String

    data class AddMarker(
        val marker: MapMarker,
        override val trackingState: EvvoVelLocation,
        val user: EvvoVelUserUiModel,
        val syncedAt: LocalDateTime?,
    ) : MarkerAction, TrackingStateProvider {
        /**
         * Taken from user, so userUuid always matches user.uuid.
         */
        override val userUuid = user.uuid
    }

    data class UpdateMarker(
        val marker: MapMarker,
        override val trackingState: EvvoVelLocation,
        val user: EvvoVelUserUiModel,
        val syncedAt: LocalDateTime?,
    ) : MarkerAction, TrackingStateProvider {
        /**
         * Same rule as AddMarker: userUuid always matches user.uuid.
         */
        override val userUuid = user.uuid
    }

    data class DeleteMarker(override val userUuid: String) : MarkerAction
}
