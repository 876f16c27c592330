/*
 * Assembles the settings wrapper for a group room, which, unlike a direct room, also carries group
 * notification settings. invoke first reports a default wrapper, then forwards each result the
 * shared handler produces for the room and the user's settings. Finally it syncs the group and
 * reports either a failure or the wrapper with the synced notification flags. The stored wrapper
 * is the state these steps share: every update copies it and writes the copy back, so each
 * reported value includes earlier changes. invoke must be called before the update methods, since
 * it initialises the lateinit wrapper.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions

import cl.lorviria.messages.domain.entities.CanSendMessages
import cl.lorviria.messages.domain.entities.GroupRoomSettings
import cl.lorviria.messages.domain.entities.RoomSettings
import cl.lorviria.messages.domain.entities.UserRoomSettings
import cl.lorviria.messages.domain.usecases.GetRoom
import cl.lorviria.messages.domain.usecases.GetUserRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.SyncGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.GroupNotificationSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.RoomSettingsWrapper
import cl.lorviria.shared.data.models.groups.Group
import result.Result
import result.StateProperty

class CombineGroupRoomSettings internal constructor(
    getUserRoomSettings: GetUserRoomSettings,
    private val syncGroup: SyncGroup,
    private val getGroup: GetGroup,
    getRoom: GetRoom,
) : CombineRoomSettingsDelegate<RoomSettingsWrapper.Group> {

    private val handler: CombineRoomSettingsHandler<RoomSettingsWrapper.Group> =
        CombineRoomSettingsHandler(this, getUserRoomSettings, getRoom)

    private lateinit var roomSettingsWrapper: RoomSettingsWrapper.Group

    private fun buildDefaultGroupRoomSettings(roomId: String): GroupRoomSettings {
        return GroupRoomSettings(
            roomId,
            CanSendMessages(member = true, owner = true, admin = true)
        )
    }

    private fun buildDefaultGroupSettings(roomId: String): GroupNotificationSettings {
        // All three flags default to true, including owner and admins, not only members.
        val baseSettings = GroupNotificationSettings(
            isNotifyOwnerEnabled = DEFAULT_NOTIFY_REPORTS_TO_MEMBERS,
            isNotifyAdminsEnabled = DEFAULT_NOTIFY_REPORTS_TO_MEMBERS,
            isNotifyMembersEnabled = DEFAULT_NOTIFY_REPORTS_TO_MEMBERS,
        )

        // The room id serves as the group code. A group already known locally overrides the
        // defaults; otherwise the all-true defaults stay.
        val group = getGroup.getByCode(roomId)
        return if (group != null) {
            baseSettings.copy(
                isNotifyOwnerEnabled = group.isNotifyOwnerEnabled,
                isNotifyAdminsEnabled = group.isNotifyAdminsEnabled,
                isNotifyMembersEnabled = group.isNotifyMembersEnabled,
            )
        } else {
            baseSettings
        }
    }

    private fun buildDefaultRoomSettingsWrapper(roomId: String): RoomSettingsWrapper.Group {
        val userRoomSettingsStateProperty = StateProperty<UserRoomSettings>(null)
        val groupSettings = StateProperty(buildDefaultGroupSettings(roomId))
        val groupRoomSettingsStateProperty = StateProperty(buildDefaultGroupRoomSettings(roomId))
        return RoomSettingsWrapper.Group(
            userRoomSettingsStateProperty,
            groupRoomSettingsStateProperty,
            groupSettings
        )
    }

    private suspend fun syncGroup(roomId: String, onGroup: (Group?) -> Unit) {
        // With one argument this call resolves to the SyncGroup use case, not to this two-argument
        // function, so it does not recurse. Any failure is reduced to a null group.
        syncGroup(roomId).also { result ->
            when (result) {
                is Result.Failure -> onGroup(null)
                is Result.Success -> onGroup(result.value)
            }
        }
    }

    suspend operator fun invoke(
        params: CombineRoomSettingsParams,
        onResult: (Result<RoomSettingsWrapper.Group>) -> Unit
    ) {
        roomSettingsWrapper = buildDefaultRoomSettingsWrapper(params.roomId)
        onResult(Result.Success(roomSettingsWrapper))
        handler.getRoom(params) { roomSettingsWrapper ->
            onResult(roomSettingsWrapper)
        }
        handler.getUserRoomSettings(params) { roomSettingsWrapper ->
            onResult(roomSettingsWrapper)
        }
        syncGroup(params.roomId) { group ->
            if (group == null) {
                // On failure the stored wrapper is left as it was, so earlier successful results
                // are not withdrawn.
                onResult(Result.Failure(InvalidGroupSettingsException()))
            } else {
                val newGroupSettings = GroupNotificationSettings(
                    isNotifyOwnerEnabled = group.isNotifyOwnerEnabled,
                    isNotifyAdminsEnabled = group.isNotifyAdminsEnabled,
                    isNotifyMembersEnabled = group.isNotifyMembersEnabled
                )
                // Only the group settings are replaced. The room and user settings the stored
                // wrapper already holds are kept.
                roomSettingsWrapper = roomSettingsWrapper.copy(
                    groupSettingsState = StateProperty.success(newGroupSettings)
                )
                onResult(Result.Success(roomSettingsWrapper))
            }
        }
    }

    override fun updateRoomSettingsWrapperWith(roomSettings: RoomSettings) =
        roomSettingsWrapper.copy(
            roomSettingsState = StateProperty.success(roomSettings as GroupRoomSettings)
        ).also { roomSettingsWrapper = it }

    override fun updateRoomSettingsWrapperWith(
        stateProperty: StateProperty<UserRoomSettings>
    ) = roomSettingsWrapper.copy(
        userRoomSettingsState = stateProperty
    ).also { roomSettingsWrapper = it }

    companion object {
        const val DEFAULT_ONLY_ADMINS_SEND_MESSAGES = false
        const val DEFAULT_NOTIFY_REPORTS_TO_MEMBERS = true
    }
}
