/*
 * Holds a user's numeric id, optional uuid and username, full name, avatar and profile visibility.
 */
package cl.lorviria.messages.domain.entities

data class RoomSessionUser(
    val id: Int,
    val uuid: String?,
    val firstName: String,
    val lastName: String,
    val username: String?,
    val avatarUri: String?,
    val hasPublicProfile: Boolean,
)
