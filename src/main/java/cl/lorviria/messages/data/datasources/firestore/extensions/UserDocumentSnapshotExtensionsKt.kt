/*
 * Builds a UserDto from a user document in which every field except the document id may be null.
 * activeRooms or roomHistory also become null when the stored value is not a list.
 */
package cl.lorviria.messages.data.datasources.firestore.extensions

import cl.lorviria.messages.data.dtos.UserDto
import com.google.firebase.firestore.DocumentSnapshot

internal fun DocumentSnapshot.toUserDto(): UserDto {
    val firstName = getString("firstName")
    val lastName = getString("lastName")
    val avatar = getString("avatar")
    val isPublicProfile = getBoolean("isPublicProfile")
    val username = getString("username")
    val activeRooms = this.get("activeRooms") as? List<String>
    val roomHistory = this.get("roomHistory") as? List<String>

    return UserDto(
        uuid = id,
        firstName = firstName,
        lastName = lastName,
        username = username,
        avatar = avatar,
        hasPublicProfile = isPublicProfile,
        activeRooms = activeRooms,
        roomHistory = roomHistory
    )
}
