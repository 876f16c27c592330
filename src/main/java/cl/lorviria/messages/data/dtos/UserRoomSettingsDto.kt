/*
 * Per-room settings record for a user; every field except docId may be null.
 */
package cl.lorviria.messages.data.dtos

data class UserRoomSettingsDto (
    val docId: String,
    val roomId: String?,
    val muteInMillis: Long?,
    val userUuid: String?,
    val userRole: String?,
)
