package cl.lorviria.messages.data.dtos

import cl.lorviria.messages.domain.entities.Message

/**
 * Shared fields of a stored message; only documentId is required.
 */
abstract class MessageDto(
    open val documentId: String,
    open val roomId: String?,
    open val type: String?,
    open val dateInMillis: Long?,
) {
    /**
     * Throws when required fields are missing.
     */
    abstract fun toDomain(): Message
}
