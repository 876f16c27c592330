package app.galtebex

import app.evvovel.model.EvvoVelGroup
import cl.lorviria.shared.data.database.entities.DatabaseGroup

/**
 * Fields copy one to one, with isEvvoVelEnabled becoming isEvvoVelFeatureEnabled.
 */
fun DatabaseGroup.toDomainGroup() = EvvoVelGroup(
    id           = id,
    code         = code,
    name         = name,
    imageUrl     = imageUrl,
    isPrivate      = isPrivate,
    isEvvoVelFeatureEnabled = isEvvoVelEnabled
)
