/*
 * Converts locations between DTO and domain form. Incoming DTO coordinates are wrapped in
 * EvvoVelLatitude and EvvoVelLongitude, while outgoing domain locations are unwrapped into a save
 * body tagged with the action's string value.
 */
package app.galtebex

import app.evvovel.model.EvvoVelAction
import app.evvovel.model.EvvoVelLatitude
import app.evvovel.model.EvvoVelLocation
import app.evvovel.model.EvvoVelLongitude
import evvovel.dto.EvvoVelDtoLocation
import evvovel.dto.EvvoVelSaveLocationBody

fun EvvoVelDtoLocation.toDomainLocation(): EvvoVelLocation {
    return EvvoVelLocation(
        latitude  = EvvoVelLatitude(this.latitude),
        longitude = EvvoVelLongitude(this.longitude),
    )
}

fun EvvoVelLocation.toLocationEvent(action: EvvoVelAction): EvvoVelSaveLocationBody {
    return EvvoVelSaveLocationBody(
        action = action.value,
        location = EvvoVelDtoLocation(
            latitude  = this.latitude.value,
            longitude = this.longitude.value,
        )
    )
}
