package cl.lorviria.messages.data.dtos

import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.exceptions.DomainModelCastException

data class UserDto(
    val uuid: String,
    val firstName: String?,
    val lastName: String?,
    val username: String?,
    val avatar: String? = "",
    val hasPublicProfile: Boolean?,
    val activeRooms: List<String>?,
    val roomHistory: List<String>?,
) {
    fun toDomain(onError: ((Throwable) -> Unit)? = null): User {
        // A null public-profile flag goes to onError, if one is given, as an exception built from
        // the DTO's string form; the conversion still goes on and the flag becomes false.
        if (hasPublicProfile == null && onError != null) {
            onError(DomainModelCastException(toString()))
        }
        return User(uuid, firstName,
            lastName,
            username,
            avatar,
            hasPublicProfile ?: false,
            activeRooms,
            roomHistory)
    }
}
