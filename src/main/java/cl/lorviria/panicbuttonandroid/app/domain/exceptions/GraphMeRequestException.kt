/*
 * Data-class exception; a null message stays null here while Exception receives "".
 */
package cl.lorviria.panicbuttonandroid.app.domain.exceptions

data class GraphMeRequestException(override val message: String?) : Exception(message ?: "")
