/*
 * Converts domain messages and room data into the view models the message list draws. toViewRoom
 * requires a current user, maps each message through toMessageItem, and hands the result to the
 * positions mapper. toMessageItem picks text, notice or date-separator items by the message's
 * runtime type. Notice text comes from string resources through the Context, and user names come
 * from the caller's getName callback. Every text message is shown with COMPLETED sync status,
 * because parseSyncStatus is given null.
 */
package cl.lorviria.messages.presentation.mappers

import android.content.Context
import cl.lorviria.messages.common.datetime.DateManager
import cl.lorviria.messages.domain.entities.Message
import cl.lorviria.messages.domain.entities.MessageType
import cl.lorviria.messages.domain.entities.NoticeMessage
import cl.lorviria.messages.domain.entities.NoticeMessageType
import cl.lorviria.messages.domain.entities.TextMessage
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.fromString
import cl.lorviria.messages.presentation.RoomData
import cl.lorviria.messages.presentation.components.viewmodels.ViewMessage
import cl.lorviria.messages.presentation.components.viewmodels.ViewMessageListItem
import cl.lorviria.messages.presentation.components.viewmodels.ViewMessageListItemWrapper
import cl.lorviria.messages.presentation.components.viewmodels.ViewSyncStatus
import cl.lorviria.messages.presentation.components.viewmodels.ViewUser
import cl.lorviria.messages.presentation.models.DateMessage
import resources.R

/**
 * Any Message subtype other than the three branches throws UnsupportedOperationException, so a new
 * subtype needs its own branch here.
 */
internal fun Message.toMessageItem(currentUser: ViewUser, context: Context, getName: (User) -> String): ViewMessageListItem {
    return when(this) {
        is TextMessage -> toTextMessageItem(currentUser, getName)
        is NoticeMessage -> toNoticeMessageItem(context)
        is DateMessage -> toDateMessageItem()
        else -> throw UnsupportedOperationException("type still not supported")
    }
}

private fun DateMessage.toDateMessageItem(): ViewMessageListItem.DateSeparatorItem {
    return ViewMessageListItem.DateSeparatorItem(DateManager.default.toDateFromEpoch(dateInMillis))
}

private fun NoticeMessage.toNoticeMessageItem(context: Context): ViewMessageListItem.NoticeItem {
    return ViewMessageListItem.NoticeItem(
        id = this.uuid,
        event = this.eventKey,
        body = buildNoticeTextByEvent(this, context),
        userUuid = this.userUuid
    )
}

private fun TextMessage.toTextMessageItem(currentUser: ViewUser, getName: (User) -> String
): ViewMessageListItem {
    // toViewUser throws IllegalArgumentException when the sender has no uuid, so a text message
    // from a user without one aborts the whole room mapping.
    val viewUser = requireNotNull(user.toViewUser(getName))
    // Sync status is always passed null here, which resolves to COMPLETED.
    val viewMessage = ViewMessage(
        id = uuid,
        body = text,
        sentAt = DateManager.default.toDateFromEpoch(this.dateInMillis),
        syncStatus = parseSyncStatus(null),
        type = type.toViewModel(),
        user = viewUser,
    )
    // The item counts as sent by the current user only when the sender's uuid equals the current
    // user's id.
    return ViewMessageListItem.MessageItem(
        message = viewMessage,
        senderIsCurrentUser = currentUser.id == viewUser.id,
    )
}

/**
 * Both a null input and a value that fromInt does not recognise fall back to COMPLETED.
 */
private fun parseSyncStatus(integer: Int?): ViewSyncStatus {
    return if (integer != null) {
        return ViewSyncStatus.fromInt(integer) ?: ViewSyncStatus.COMPLETED
    } else {
        ViewSyncStatus.COMPLETED
    }
}

/**
 * The when has no else branch, so adding a MessageType will not compile until it is mapped here.
 */
internal fun MessageType.toViewModel() : String {
    return when (this) {
        MessageType.TEXT -> "regular"
        MessageType.NOTICE, MessageType.DATE -> "system"
    }
}

/**
 * The uuid must be non-null or this throws IllegalArgumentException. The extraData map stores the
 * resolved name under "name" and the avatar under "image", with an empty string when there is no
 * avatar.
 */
internal fun User.toViewUser(getName: (User) -> String): ViewUser {
    val requireId = requireNotNull(uuid)
    return ViewUser(
        id = requireId,
        extraData = mutableMapOf(
            "name" to getName(this),
            "image" to (avatar?: ""),
        ),
    )
}

internal fun RoomData.toViewRoom(positionsMapper: MessagesPositionMapper,
                     context: Context, getUserName: (User) -> String): RoomViewData {
    // This throws IllegalArgumentException if the room data carries no current user.
    val requireCurrentUser = requireNotNull(currentUser)
    val currentUser = requireCurrentUser.toViewUser(getUserName)

    // Message order is kept, so the positions mapper sees items in the same order as the domain
    // list.
    val mappedMessages = messages.map {
        it.toMessageItem(currentUser, context, getUserName)
    }

    return RoomViewData(
        currentUser = currentUser,
        messagesContainer = ViewMessageListItemWrapper(
            items = positionsMapper.mapWithPositions(mappedMessages),
        ),
    )
}

/**
 * A null userFullname is replaced by the non-existent-user string before formatting. Event keys
 * that parse to UNKNOWN render as "---".
 */
internal fun buildNoticeTextByEvent(notice: NoticeMessage, context: Context): String {
    fun getUserEventString(context: Context, resId: Int, userFullname: String?): String {
        val name = userFullname ?: context.getString(R.string.notice_event_nonexistent_user)
        return context.getString(resId, name)
    }

    return when(NoticeMessageType.fromString(notice.eventKey)) {
        NoticeMessageType.USER_JOINED -> getUserEventString(context, R.string.user_joined, notice.userFullname)
        NoticeMessageType.USER_LEFT -> getUserEventString(context, R.string.user_left, notice.userFullname)
        NoticeMessageType.UNKNOWN -> "---"
    }
}
