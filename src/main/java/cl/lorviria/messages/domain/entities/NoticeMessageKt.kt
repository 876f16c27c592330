/*
 * Turns a stored notice key string back into its NoticeMessageType.
 */
@file:JvmName("NoticeMessageKt")

package cl.lorviria.messages.domain.entities

// extensions

fun NoticeMessageType.Companion.fromString(str: String): NoticeMessageType =
    when (str) {
        // Matching is exact, and any key not listed here yields UNKNOWN instead of throwing.
        NoticeMessageType.USER_LEFT.key -> NoticeMessageType.USER_LEFT
        NoticeMessageType.USER_JOINED.key -> NoticeMessageType.USER_JOINED
        else -> NoticeMessageType.UNKNOWN
    }
