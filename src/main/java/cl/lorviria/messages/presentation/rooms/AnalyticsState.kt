/*
 * Analytics source and room total, both null until set, plus whether tracking already happened.
 */
package cl.lorviria.messages.presentation.rooms

data class AnalyticsState(
    val source: String? = null, val roomsTotal: Int? = null, val isAlreadyTracked: Boolean = false
)
