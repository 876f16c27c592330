package app.galtebex

import app.evvovel.model.EvvoVelGroup
import cl.lorviria.shared.data.database.entities.DatabaseGroup

/**
 * Fields copy one to one, with isPrivate becoming private and isEvvoVelEnabled becoming
 * evvovelEnabled.
 */
fun DatabaseGroup.toDomainGroup() = EvvoVelGroup(
    id           = id,
    code         = code,
    name         = name,
    imageUrl     = imageUrl,
    private      = isPrivate,
    evvovelEnabled = isEvvoVelEnabled
)
