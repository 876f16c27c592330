/*
 * Builds UserRoomSettings from a request once an id has been assigned.
 */
package cl.lorviria.messages.domain.entities

fun UserRoomSettingsRequest.toUserSettingsWithNewId(uuid: String?) = when {
    // Requests from fromExistent have null roomId and userUuid, so they always yield null here.
    // Requests from fromNew yield null only when uuid is null.
    uuid == null || roomId == null || userUuid == null || userRole == null -> null
    else -> UserRoomSettings(
        uuid = uuid,
        roomId = roomId,
        userUuid = userUuid,
        muteValue = muteValue,
        userRole = userRole
    )
}
