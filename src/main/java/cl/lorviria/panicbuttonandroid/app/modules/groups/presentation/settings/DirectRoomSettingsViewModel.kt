/*
 * Drives the settings screen for a direct room. It builds the list of settings items, loads the
 * room's settings and lets the user block or unblock the room. requestRoomSettings runs the
 * combined load and stores the resulting room settings state in currentRoomSettingsState.
 * toggleBlockRoom reads that stored state, so a toggle only works after a successful load. Each
 * time the state changes, the block item is rebuilt from the settings: the settings decide its
 * title, subtitle, enabled flag and the dialog it opens.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Application
import analytics.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cl.lorviria.messages.domain.entities.DirectRoomSettings
import cl.lorviria.messages.domain.entities.RoomRequestStatus
import cl.lorviria.messages.domain.entities.UpdateBlockStatusRoomParams
import cl.lorviria.messages.domain.usecases.BlockRoom
import cl.lorviria.messages.domain.usecases.DeleteRoomInfo
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import cl.lorviria.messages.domain.usecases.UnblockRoom
import cl.lorviria.messages.presentation.models.RoomAvatar
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.CommonRoomSettingsViewEffect.HandleError
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.DirectRoomSettingsAction.ToggleBlockedRoomStatus
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.DirectRoomSettingsViewEffect.ShowBlockDialog
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.DirectRoomSettingsViewState.DirectSettingsLoaded
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.DirectRoomSettingsViewState.LoadingDirectRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.RoomBlockedStatus.BLOCKED_CANNOT_CHANGE
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.RoomBlockedStatus.BLOCKED_CAN_CHANGE
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.RoomBlockedStatus.LOADING
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.RoomBlockedStatus.NOT_BLOCKED
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.UserRoomSettingsViewState.LoadingSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.CombineDirectRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.InvalidUserRoomSettingsException
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Header
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Leave
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Option
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Tag.ABOUT_HEADER
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Tag.BLOCK_DIRECT_ROOM_OPTION
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Tag.NOTIFICATIONS_HEADER
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Tag.ROOM_NAME_OPTION
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import app.crash.CrashReporter
import app.events.Event
import app.evvovel.model.GroupRole
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.messaging.RoomSettingsNavigator as RoomSettingsNavigation
import result.LoadState
import result.Result
import result.StateProperty
import app.ui.util.getString
import timber.log.Timber

/**
 * The save, delete and auth use cases go only to the base class; the combine, block and unblock
 * use cases are kept here for the direct-room logic.
 */
class DirectRoomSettingsViewModel(
    private val combineRoomSettings: CombineDirectRoomSettings,
    saveUserRoomSettings: SaveUserRoomSettings,
    deleteRoomInfo: DeleteRoomInfo,
    private val blockRoom: BlockRoom,
    private val unblockRoom: UnblockRoom,
    authStore: AuthenticationStoreAdapter,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
    savedState: SavedStateHandle,
    application: Application
) : RoomSettingsViewModel<DirectRoomSettingsViewState, DirectRoomSettingsViewEffect>(
    saveUserRoomSettings, deleteRoomInfo, authStore, analytics, crashTracker, application
) {

    /**
     * Built once, on first access, from the navigation args, so the room id, name and role stay
     * fixed for the life of the view model.
     */
    private val currentRoomModel: DirectRoomUiModel by lazy { toUiModel() }
    /**
     * Building the args casts them to the Direct variant, so args of any other variant make
     * construction fail with a ClassCastException.
     */
    override val navigationArgs = buildNavigationArgs(savedState)
    override val roomId: String
        get() = currentRoomModel.id
    override val userRole: GroupRole
        get() = currentRoomModel.userRole
    /**
     * Stays null until the first successful load. It is compared for equality to skip repeated
     * updates, and after a successful toggle it is replaced with a copy holding the new settings.
     */
    private var currentRoomSettingsState: StateProperty<DirectRoomSettings>? = null

    private val currentRoomSettings: DirectRoomSettings?
        get() = currentRoomSettingsState?.value

    override fun buildRoomAvatar(): RoomAvatar {
        val model = currentRoomModel
        return RoomAvatar.Direct(model.name, model.avatarUri, model.userHasPublicProfile)
    }

    /**
     * A missing first name becomes an empty display name rather than null.
     */
    private fun toUiModel(): DirectRoomUiModel {
        return DirectRoomUiModel(
            navigationArgs.roomId,
            navigationArgs.otherUserArgs.firstName ?: "",
            navigationArgs.otherUserArgs.avatarUri,
            navigationArgs.otherUserArgs.hasPublicProfile,
            navigationArgs.userRole
        )
    }

    /**
     * Every failure is logged. An InvalidUserRoomSettingsException goes to the user-settings state
     * as SettingsError; any other failure is shown through the HandleError(true) effect.
     */
    internal fun onCombineRoomSettingsFailed(failure: Result.Failure) {
        crashTracker.logThrowable(failure.throwable)
        if (failure.throwable is InvalidUserRoomSettingsException)
            _userRoomSettingsViewState.value = UserRoomSettingsViewState.SettingsError(failure.throwable)
        else
            _commonViewEffect.value = Event(HandleError(true))
    }

    /**
     * An incoming state equal to the stored one changes nothing on screen.
     */
    internal fun onGetRoomSettingsSuccessfully(roomSettingsState: StateProperty<DirectRoomSettings>) {
        val settings = roomSettingsState.value
        if (roomSettingsState == currentRoomSettingsState) {
            Timber.d("Room settings does not need to be updated")
            return
        }
        currentRoomSettingsState = roomSettingsState
        // With LoadState.UNDEFINED, null settings are passed, which resolve to the LOADING status
        // (disabled "blocked" item). Any other state uses currentRoomSettings, which was just
        // assigned above, so the item reflects the new value.
        val blockChatMenuItem = when (roomSettingsState.currentState) {
            LoadState.UNDEFINED -> buildBlockChatMenuItem(null, null)
            else -> buildBlockChatMenuItem()
        }
        _roomSettingsViewState.value = DirectSettingsLoaded(settings, blockChatMenuItem)
        Timber.d("Current room settings state: ${_roomSettingsViewState.value}")
    }

    override fun buildNavigationArgs(savedState: SavedStateHandle): RoomSettingsNavigation.RoomSettingsArgs.Direct {
        return extractRoomNavigationArgs(savedState) as RoomSettingsNavigation.RoomSettingsArgs.Direct
    }

    /**
     * An empty user uuid or room id posts ParamError and starts no load.
     */
    override fun requestRoomSettings() {
        val currentUserUuid = userUuid
        val currentRoomId = roomId
        if (currentUserUuid.isEmpty() || currentRoomId.isEmpty()) {
            _userRoomSettingsViewState.postValue(UserRoomSettingsViewState.ParamError)
            return
        }

        viewModelScope.launch {
            _userRoomSettingsViewState.value = LoadingSettings
            // The block item here comes from the previously stored settings. On the first load
            // these are null, so the item shows as disabled and loading.
            _roomSettingsViewState.value = LoadingDirectRoomSettings(buildBlockChatMenuItem())

            val params = buildCombineRoomSettingsParams(currentUserUuid)

            // Failure results arrive through the callback. An exception thrown by the call itself
            // is wrapped in Result.Failure and goes through the same failure handler.
            runCatching {
                combineRoomSettings(params) { result ->
                    when (result) {
                        is Result.Success -> {
                            onGetRoomSettingsSuccessfully(result.value.roomSettingsState)
                            onGetUserRoomSettingsSuccessfully(result.value.userRoomSettingsState)
                        }
                        is Result.Failure -> {
                            onCombineRoomSettingsFailed(result)
                        }
                    }
                }
            }.onFailure {
                onCombineRoomSettingsFailed(Result.Failure(it))
            }
        }
    }

    /**
     * The default settings argument is read from currentRoomSettings at call time. A null
     * isViewEnable lets the block status decide whether the item is enabled. The click lambda
     * captures the settings passed in, so the dialog gets their blocked flag, or false if they are
     * null.
     */
    private fun buildBlockChatMenuItem(
        settings: DirectRoomSettings? = currentRoomSettings,
        isViewEnable: Boolean? = null
    ): RoomSettingsItem {
        val blockViewStatus = getBlockViewStatus(settings)
        return Leave(
            tag = BLOCK_DIRECT_ROOM_OPTION,
            text = blockViewStatus.title,
            description = blockViewStatus.description,
            isEnabled = isViewEnable ?: blockViewStatus.isViewEnabled
        ) { showBlockRoomDialog(settings?.isBlocked ?: false) }
    }

    /**
     * Emits a one-shot event for the view to open the block or unblock dialog.
     */
    internal fun showBlockRoomDialog(isRoomBlocked: Boolean) {
        _viewEffect.value = Event(ShowBlockDialog(isRoomBlocked))
    }

    /**
     * Produces five items in fixed order: about header, room name, notifications header, mute
     * option and block option.
     */
    override fun buildSettingsOptions(): List<RoomSettingsItem> {
        val settingsItems = mutableListOf<RoomSettingsItem>()

        settingsItems.add(
            Header(ABOUT_HEADER, getString(R.string.messages_group_settings_about_title))
        )
        settingsItems.add(
            Option(ROOM_NAME_OPTION, currentRoomModel.name, null)
        )
        settingsItems.add(
            Header(NOTIFICATIONS_HEADER, getString(R.string.messages_group_settings_notifications_title))
        )
        settingsItems.add(
            buildMuteOptionMenuItem()
        )
        settingsItems.add(
            buildBlockChatMenuItem()
        )
        return settingsItems
    }

    internal fun dispatch(action: DirectRoomSettingsAction) {
        when (action) {
            is ToggleBlockedRoomStatus -> toggleBlockRoom(action.currentIsBlockedValue)
        }
    }

    /**
     * The parameter is the current blocked value, and the request asks for its opposite. Without
     * stored settings state the toggle is only logged and the screen is left unchanged.
     */
    private fun toggleBlockRoom(blocked: Boolean) {
        Timber.d("[toggleBlockRoom] Started. Current value: $blocked")
        val safeRoomSettingsState = currentRoomSettingsState
        if (safeRoomSettingsState == null) {
            crashTracker.logException(IllegalStateException("Room settings state shouldn't be null"))
            return
        }

        val currentSettings = safeRoomSettingsState.value
        // While the request runs, the item is forced disabled so the user cannot send a second
        // toggle.
        val loadingSettingsMenuItem = buildBlockChatMenuItem(currentSettings, false)
        _roomSettingsViewState.value = LoadingDirectRoomSettings(loadingSettingsMenuItem)
        Timber.d("[toggleBlockRoom] Loading")

        val toggleStatus = !blocked
        val params = UpdateBlockStatusRoomParams(userUuid, roomId)
        // The expected settings are prepared before the call. Blocking sets Blocked(isBlockedBy =
        // current user); unblocking sets Accepted(). If the current settings are null, the result
        // is null too.
        val newSettings = currentSettings?.copy(
            requestStatus = if (toggleStatus) {
                RoomRequestStatus.Blocked(isBlockedBy = params.userUuid)
            } else {
                RoomRequestStatus.Accepted()
            }
        )

        viewModelScope.launch {
            runCatching {
                when (val result = toggleBlockRoom(toggleStatus, params)) {
                    is Result.Success -> {
                        // The rest of the stored state is kept and only the value is replaced. A
                        // later load that delivers an equal state is then skipped by
                        // onGetRoomSettingsSuccessfully.
                        currentRoomSettingsState = safeRoomSettingsState.copy(value = newSettings)
                        val successMenuItem = buildBlockChatMenuItem(newSettings, true)
                        _roomSettingsViewState.value = DirectSettingsLoaded(newSettings, successMenuItem)
                        Timber.d("[toggleBlockRoom] Success")
                    }
                    is Result.Failure -> {
                        // A failure result puts back the previous settings with the item enabled,
                        // shows the default HandleError effect and logs the throwable.
                        val failureMenuItem = buildBlockChatMenuItem(currentSettings, true)
                        _roomSettingsViewState.value = DirectSettingsLoaded(currentSettings, failureMenuItem)
                        _commonViewEffect.value = Event(HandleError())
                        crashTracker.logThrowable(result.throwable)
                        Timber.d("[toggleBlockRoom] Failure")
                    }
                }
            }.onFailure {
                // An exception thrown by the call restores the previous settings with the item
                // enabled, so the user can retry.
                val unhandledFailureMenuItem = buildBlockChatMenuItem(currentSettings, true)
                _roomSettingsViewState.value = DirectSettingsLoaded(currentSettings, unhandledFailureMenuItem)
                _commonViewEffect.value = Event(HandleError())
                crashTracker.logThrowable(it)
                Timber.d("[toggleBlockRoom] Unhandled Failure")
            }
        }
    }

    /**
     * Runs on the IO dispatcher: true calls blockRoom, false calls unblockRoom. The return type is
     * inferred from those two calls.
     */
    private suspend fun toggleBlockRoom(
        value: Boolean,
        params: UpdateBlockStatusRoomParams
    ) = withContext(Dispatchers.IO) {
        if (value) blockRoom(params) else unblockRoom(params)
    }

    /**
     * Uses the user uuid provided by the base class.
     */
    private fun getBlockViewStatus(chatMenuItem: DirectRoomSettings?): RoomBlockedViewStatus {
        return getBlockViewStatus(chatMenuItem, userUuid)
    }

    /**
     * LOADING shows the "blocked" title with no subtitle, disabled. BLOCKED_CANNOT_CHANGE shows
     * the "blocked" title with the disabled subtitle, disabled. BLOCKED_CAN_CHANGE shows the
     * "unblock" title with the enabled subtitle, enabled. NOT_BLOCKED shows the "block" title with
     * no subtitle, enabled.
     */
    private fun getBlockViewStatus(chatMenuItem: DirectRoomSettings?, userUuid: String): RoomBlockedViewStatus {
        val blockedStatus = getBlockedStatus(chatMenuItem, userUuid)

        val title = when (blockedStatus) {
            LOADING, BLOCKED_CANNOT_CHANGE -> R.string.messages_settings_blocked_chat_button
            BLOCKED_CAN_CHANGE -> R.string.messages_settings_unblock_chat_button
            NOT_BLOCKED -> R.string.messages_group_settings_block_chat_button
        }

        val description = when (blockedStatus) {
            BLOCKED_CANNOT_CHANGE -> R.string.messages_settings_unblock_chat_subtitle_disable
            BLOCKED_CAN_CHANGE -> R.string.messages_settings_unblock_chat_subtitle_enable
            LOADING, NOT_BLOCKED -> null
        }

        val viewEnabled = when (blockedStatus) {
            BLOCKED_CAN_CHANGE, NOT_BLOCKED -> true
            BLOCKED_CANNOT_CHANGE, LOADING -> false
        }

        return RoomBlockedViewStatus(
            getString(title),
            description?.let { getString(it) },
            viewEnabled
        )
    }

    /**
     * Null settings mean nothing has loaded yet and map to LOADING.
     */
    private fun getBlockedStatus(chatMenuItem: DirectRoomSettings?, userUuid: String): RoomBlockedStatus {
        if (chatMenuItem == null) return LOADING

        val requestStatus = chatMenuItem.requestStatus

        // Whether the current user may change the block state of the room
        var isBlockedByYou = false

        // Only a Blocked status set by this same user lets them change it. Example:
        // Blocked(isBlockedBy = "u2") checked for user "u1" gives false, so a blocked room maps to
        // BLOCKED_CANNOT_CHANGE. Accepted and Pending give true. A null or Unknown status leaves
        // the flag false.
        if (requestStatus is RoomRequestStatus.Blocked) {
            isBlockedByYou = requestStatus.isBlockedBy == userUuid
        } else if (requestStatus is RoomRequestStatus.Accepted || requestStatus is RoomRequestStatus.Pending) {
            isBlockedByYou = true
        } else if (requestStatus != null && requestStatus !is RoomRequestStatus.Unknown) {
            // Any other subtype of the request status is rejected with this exception.
            throw NoWhenBranchMatchedException()
        }

        // The isBlocked flag of the settings decides between blocked and not blocked. When it is
        // false, the result is NOT_BLOCKED whatever the request status is.
        return if (chatMenuItem.isBlocked) {
            if (isBlockedByYou) {
                BLOCKED_CAN_CHANGE
            } else {
                BLOCKED_CANNOT_CHANGE
            }
        } else {
            NOT_BLOCKED
        }
    }
}
