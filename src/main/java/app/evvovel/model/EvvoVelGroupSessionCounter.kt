/*
 * Wraps a raw count with derived flags: 0 is empty, 1 is single, and anything above 1 is multiple.
 * A negative value sets none of the three. The source defaults to INITIAL_LOAD.
 */
package app.evvovel.model

data class EvvoVelGroupSessionCounter(
    val rawValue: Int,
    val source: EvvoVelCounterSource = EvvoVelCounterSource.INITIAL_LOAD,
) {
    val isMultiple: Boolean get() = rawValue > 1

    val isSingle: Boolean get() = rawValue == 1

    val isEmpty: Boolean get() = rawValue == 0

    enum class EvvoVelCounterSource {
        INITIAL_LOAD,
        SUBSCRIPTION
    }
}
