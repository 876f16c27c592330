/*
 * Describes one chat room with its message counts, latest message and settings; only the unread
 * count can be changed after creation.
 */
package cl.lorviria.messages.domain.entities

import java.io.Serializable

data class Room(
    val id: String,
    val name: String,
    val totalMessagesCount: Long,
    var unreadMessagesCount: Long = 0,
    val lastMessage: LastMessage?,
    val settings: RoomSettings
) : Serializable

/**
 * True only when owners and admins may send and members may not; for example, if members may send,
 * this is false.
 */
@Suppress("BooleanMethodIsAlwaysInverted")
val GroupRoomSettings.onlyAdminsSendMessages: Boolean
    get() = canSendMessages.owner && canSendMessages.admin && !canSendMessages.member
