/*
 * Notice event kinds keyed by string, with an empty companion that hosts fromString.
 */
package cl.lorviria.messages.domain.entities

enum class NoticeMessageType(val key: String) {
    USER_LEFT("userLeft"),
    USER_JOINED("userJoined"),
    UNKNOWN("unknown");

    companion object
}
