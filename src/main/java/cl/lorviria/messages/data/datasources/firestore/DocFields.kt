/*
 * Holds the string keys of Firestore document fields as compile-time constants, grouped in nested
 * objects by document or sub-map. Callers write DocFields.Rooms.NAME instead of raw strings, so a
 * key's value must match the stored field exactly.
 */
package cl.lorviria.messages.data.datasources.firestore

object DocFields {
    const val ID = "id"
    const val ROOM = "room"

    /**
     * Constant names differ from the stored keys here: NAME is stored as "roomName" and
     * TOTAL_MESSAGES as "messages". Renaming a constant is harmless, but changing a value points
     * queries at a different field.
     */
    object Rooms {
        const val TYPE = "type"
        const val NAME = "roomName"
        const val STATUS = "status"
        const val MEMBER_IDS = "memberIds"
        const val LAST_MESSAGE = "lastMessage"
        const val TOTAL_MESSAGES = "messages"
        const val CAN_SEND_MESSAGES = "canSendMessages"
    }

    /**
     * REQUESTED_BY and BLOCKED_BY map to keys ending in "Id", namely "requesterId" and
     * "blockedById".
     */
    object Status {
        const val NAME = "name"
        const val REQUESTED_BY = "requesterId"
        const val BLOCKED_STATUS = "blocked"
        const val ACCEPTED_STATUS = "accepted"
        const val BLOCKED_BY = "blockedById"
    }

    object UserRoomSettings {
        const val MUTE = "mute"
        const val USER_ROLE = "role"
        const val USER_UUID = "user"
    }

    object Users {
        const val UUID   = "uuid"

        const val AVATAR    = "avatar"
        const val USERNAME  = "username"
        const val LAST_NAME = "lastName"
        const val FIRST_NAME = "firstName"

        const val ACTIVE_ROOMS = "activeRooms"
        const val ROOM_HISTORY  = "roomHistory"

        const val HAS_PUBLIC_PROFILE = "isPublicProfile"
    }

    object CanSendMessages {
        const val MEMBER = "member"
        const val ADMIN = "admin"
        const val OWNER = "owner"
    }

    /**
     * TYPE, CONTENT and CREATED_AT repeat keys also found in Messages. The enclosing object, not
     * the string, tells which map a constant belongs to.
     */
    object LastMessage {
        const val TYPE = "type"
        const val CONTENT = "content"
        const val CREATED_AT = "createdAt"
        const val SENT_BY = "sentBy"

        object Content {
            const val TEXT = "text"

        }

        object SentBy {
            const val FIRST_NAME = "firstName"
            const val LAST_NAME = "lastName"
            const val UUID = "uuid"
        }
    }


    object Messages {
        const val CONTENT = "content"
        const val CREATED_AT = "createdAt"
        const val FROM = "from"
        const val TYPE = "type"
        const val EVENT = "event"
        const val TEXT = "text"
        const val USER_UUID = "userUuid"
        const val USER_FULLNAME = "userFullname"
    }

}
