package cl.lorviria.messages.domain.entities

/**
 * A chat user as the chat backend stores it. uuid may be missing for a session user that has none.
 */
data class User(
    val uuid: String?,
    val firstName: String?,
    val lastName: String?,
    val username: String?,
    val avatar: String?,
    val hasPublicProfile: Boolean,
    val activeRooms: List<String>?,
    val roomHistory: List<String>?,
) {
    /**
     * First and last name joined by a space; null when both are missing or blank.
     */
    val name: String?
        get() = listOfNotNull(firstName, lastName).joinToString(" ").trim().ifEmpty { null }
}
