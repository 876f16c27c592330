/*
 * Result of a settings lookup: settings, null when none exist, or the failure's cause.
 */
package cl.lorviria.messages.data.datasources.firestore.roomSettings

import cl.lorviria.messages.data.dtos.UserRoomSettingsDto

sealed class FirestoreRoomSettingsResult {
    data class Success(val settings: UserRoomSettingsDto?) : FirestoreRoomSettingsResult()
    data class Failed(val error: Throwable) : FirestoreRoomSettingsResult()
}
