package cl.lorviria.messages.domain.entities

/**
 * Whether the user has a room's chat open; stored by its value.
 */
enum class UserConnectionStatus(val value: Int) {
    OFFLINE(0),
    ONLINE(1);

    companion object
}

/**
 * The status stored under this value; an unknown value throws NoSuchElementException.
 */
fun UserConnectionStatus.Companion.fromValue(value: Int): UserConnectionStatus =
    UserConnectionStatus.entries.first { it.value == value }
