package cl.lorviria.messages

import cl.lorviria.messages.data.providers.RepositoryProvider
import cl.lorviria.messages.domain.entities.RoomUserRole
import cl.lorviria.messages.domain.entities.SettingsMuteValue
import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest
import cl.lorviria.messages.domain.repositories.SaveResult
import cl.lorviria.messages.domain.repositories.userRoomSettings.UserRoomSettingsResult
import cl.lorviria.messages.domain.usecases.GetUserRoomSettings
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A user mutes a room and unmutes it again; the settings are kept per user and room.
 */
@RunWith(RobolectricTestRunner::class)
class RoomSettingsTest {
    private val repository = RepositoryProvider.providesUserRoomSettingsRepository()
    private val saveSettings = SaveUserRoomSettings(repository)
    private val getSettings = GetUserRoomSettings(repository)

    private fun read(userUuid: String, roomId: String): UserRoomSettingsResult {
        var result: UserRoomSettingsResult? = null
        getSettings(userUuid, roomId) { result = it }
        return requireNotNull(result)
    }

    @Test
    fun mutingARoomIsKeptForThatUserAndCanBeUndone() {
        var saved: SaveResult<String>? = null
        saveSettings(
            UserRoomSettingsRequest.fromNew("room-f6", "user-a", SettingsMuteValue.Forever, RoomUserRole.MEMBER)
        ) { saved = it }
        val settingsId = (saved as SaveResult.Success).response

        val muted = (read("user-a", "room-f6") as UserRoomSettingsResult.Success).settings!!
        assertEquals(settingsId, muted.uuid)
        assertEquals(SettingsMuteValue.Forever, muted.muteValue)
        assertEquals(RoomUserRole.MEMBER, muted.userRole)

        // Another member of the same room has no settings of their own.
        assertNull((read("user-b", "room-f6") as UserRoomSettingsResult.Success).settings)

        saveSettings(UserRoomSettingsRequest.fromExistent(settingsId, SettingsMuteValue.None, RoomUserRole.MEMBER)) {
            saved = it
        }
        assertTrue(saved is SaveResult.Success)
        val unmuted = (read("user-a", "room-f6") as UserRoomSettingsResult.Success).settings!!
        assertEquals(SettingsMuteValue.None, unmuted.muteValue)
    }
}
