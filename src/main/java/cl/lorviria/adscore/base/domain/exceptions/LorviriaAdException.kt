/*
 * Data-class exception holding a message, an optional cause and an arbitrary payload.
 */
package cl.lorviria.adscore.base.domain.exceptions

data class LorviriaAdException(
    override val message: String?,
    override val cause: Throwable? = null,
    val data: Any? = null
): Exception(message, cause)
