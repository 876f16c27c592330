package cl.lorviria.messages.data.dtos.rooms

import cl.lorviria.messages.domain.entities.CanSendMessages
import cl.lorviria.messages.domain.entities.Room
import cl.lorviria.messages.domain.entities.RoomSettingsFactory
import cl.lorviria.messages.domain.exceptions.DomainModelCastException

data class RoomDto(
    val uuid: String,
    val name: String?,
    val type: RoomDtoType,
    val totalMessages: Long? = 0,
    val lastMessageDto: LastMessageDto? = null,
    val canSendMessagesDto: CanSendMessagesDto?,
    val status: RoomStatusDto?,
    val memberIds: List<String>? = null
){
    private fun isDirect(): Boolean {
        return type == RoomDtoType.DIRECT
    }

    private fun hasInvalidStatus(): Boolean {
        return status == null
    }

    private fun hasInvalidMemberIdsForDirectRoom(): Boolean {
        return isDirect() && memberIds == null
    }

    // To Domain
    @Throws(DomainModelCastException::class)
    private fun toDirectRoom(): Room {

        // Validation
        if (hasInvalidMemberIdsForDirectRoom()) { throw DomainModelCastException("memberIds are null") }
        // Member ids are checked before status, so a payload missing both reports memberIds.
        if (hasInvalidStatus()) { throw DomainModelCastException("status is null") }

        // Basic
        val directRoomName = this.name ?: ""
        val directRoomTotalMessages = this.totalMessages ?: 0
        // A present but malformed last message throws here, after validation has passed.
        val directRoomLastMessage = this.lastMessageDto?.toDomain()

        // Settings
        val settings = RoomSettingsFactory.createDirectRoomSettings(this)

        // Room
        return Room(
            id = this.uuid,
            name = directRoomName,
            totalMessagesCount = directRoomTotalMessages,
            lastMessage = directRoomLastMessage,
            settings = settings
        )
    }

    @Throws(DomainModelCastException::class)
    private fun toGroupRoom(onError: ((Throwable) -> Unit)?): Room {
        // The send-permission payload goes through a converter that also receives onError. Status
        // and memberIds are never checked for group rooms.
        val canSendMessages: CanSendMessages = toDomain(canSendMessagesDto, onError)
        val name = this.name ?: run {
            // A null name is reported but is not fatal. With a null callback it is silently
            // replaced by an empty string.
            onError?.invoke(IllegalArgumentException("Null group room name"))
            ""
        }
        val totalMessages = this.totalMessages ?: 0

        return Room(
            id = uuid,
            name = name,
            totalMessagesCount = totalMessages,
            lastMessage = lastMessageDto?.toDomain(),
            settings = RoomSettingsFactory.createGroupRoomSettings(roomId = uuid, canSendMessages)
        )
    }

    @Throws(DomainModelCastException::class)
    fun toDomain(onError: ((Throwable) -> Unit)?): Room {
        return when(type){
            RoomDtoType.GROUP -> toGroupRoom(onError)
            RoomDtoType.DIRECT -> toDirectRoom()
        }
    }
}
