package app.evvovel.model

/**
 * Wraps EvvoVelGroupCode, so an instance with a blank group code can't be built.
 */
data class EvvoVelDisabledForGroupEvent(
    val groupCode: EvvoVelGroupCode,
)
