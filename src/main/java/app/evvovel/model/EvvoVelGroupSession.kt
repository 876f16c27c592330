/*
 * Pairs a counter with a list of user events. The source stays INITIAL_LOAD unless SUBSCRIPTION is
 * passed.
 */
package app.evvovel.model

data class EvvoVelGroupSession(
    val counter: Int,
    val userEvents: List<EvvoVelUserEvent>,
    val source: EvvoVelSessionSource = EvvoVelSessionSource.INITIAL_LOAD,
) {
    enum class EvvoVelSessionSource {
        INITIAL_LOAD,
        SUBSCRIPTION,
    }
}
