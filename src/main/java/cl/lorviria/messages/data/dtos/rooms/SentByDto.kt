/*
 * Converts sender payloads to domain SentBy, requiring uuid, firstName and lastName.
 */
package cl.lorviria.messages.data.dtos.rooms

import cl.lorviria.messages.domain.entities.SentBy
import cl.lorviria.messages.domain.exceptions.DomainModelCastException

data class SentByDto(
    val uuid: String?,
    val firstName: String?,
    val lastName: String?
){
    // To Domain
    @Throws(DomainModelCastException::class)
    fun toDomain(): SentBy{
        // A single null field rejects the whole sender, and the exception message carries the full
        // data-class toString for diagnosis.
        if (uuid == null || firstName == null || lastName == null){
            throw DomainModelCastException(this.toString())
        }

        return SentBy(
            uuid = uuid,
            firstName = firstName,
            lastName = lastName
        )
    }
}
