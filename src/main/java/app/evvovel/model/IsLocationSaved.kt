package app.evvovel.model

/**
 * This inline wrapper is a different type from domain.bradetra.IsLocationSaved, despite the
 * matching name.
 */
@JvmInline
value class IsLocationSaved(
    val isSaved: Boolean,
)
