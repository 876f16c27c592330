/*
 * Converts between user room settings and Firestore. toMap builds the write payload: with no
 * settingsId it carries room, user and mute, otherwise only mute. toUserRoomSettingsDto reads a
 * settings document back and accepts mute as either a Long or a Timestamp, both as milliseconds.
 */
package cl.lorviria.messages.data.datasources.firestore.extensions

import cl.lorviria.messages.data.datasources.exceptions.DataModelCastException
import cl.lorviria.messages.data.dtos.UserRoomSettingsDto
import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest
import cl.lorviria.messages.domain.entities.toRawValue
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot

internal fun UserRoomSettingsRequest.toMap(): HashMap<String, Any?> {
    val value: Any? = muteValue.toRawValue()
    return if(settingsId == null) {
        hashMapOf(
            "room" to roomId,
            "user" to userUuid,
            "mute" to value
        )
    } else {
        hashMapOf(
            "mute" to value
        )
    }
}

internal fun DocumentSnapshot.toUserRoomSettingsDto(): UserRoomSettingsDto? {
    val room = getString("room")
    val user = getString("user")
    // A RuntimeException while reading mute is rethrown as DataModelCastException, carrying its
    // message or "mute" when it has none.
    val muteRaw = try {
        get("mute")
    } catch (e: RuntimeException) {
        throw DataModelCastException(
            e.message ?: "mute"
        )
    }
    val muteValue = when (muteRaw) {
        is Long -> muteRaw
        is Timestamp -> muteRaw.toDate().time // Convertir Timestamp a milisegundos
        else -> null // Otro tipo no esperado
    }
    val role = getString("role")
    // Only room and user are required, so a missing role or mute still yields a DTO.
    if (hasInvalidFields(room, user)) return null

    return UserRoomSettingsDto(
        docId = id,
        roomId = room,
        muteInMillis = muteValue,
        userUuid = user,
        userRole = role
    )
}

private fun hasInvalidFields(
    room: String?,
    user: String?
) : Boolean {
    return room.isNullOrEmpty() || user.isNullOrEmpty()
}
