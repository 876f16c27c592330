/*
 * Backs a room settings screen by holding the user's per-room notification setting and letting the
 * user toggle mute and save it. The screen sends actions to dispatch, which first publishes the
 * avatar and the settings list, then asks the subclass to fetch the room's settings. A successful
 * fetch is handed back through onGetUserRoomSettingsSuccessfully, which stores the settings in
 * currentUserRoomSettings and publishes a mute label. Tapping the mute item shows one option, the
 * opposite of the current mute state, and picking it builds a save request from the stored
 * settings. The save result updates that same stored value, pushes a saving state and records a
 * mute or unmute analytics event.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Application
import analytics.Analytics
import analytics2.AnalyticsProvider2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.crash.CrashReporter
import app.events.Event
import app.evvovel.model.GroupRole
import app.messaging.RoomSettingsNavigator.RoomSettingsArgs as RoomNavigationArgs
import app.ui.util.getString
import cl.lorviria.messages.data.analytics.MessagesEvents
import cl.lorviria.messages.domain.entities.RoomUserRole
import cl.lorviria.messages.domain.entities.SettingsMuteValue
import cl.lorviria.messages.domain.entities.UserRoomSettings
import cl.lorviria.messages.domain.entities.UserRoomSettingsRequest
import cl.lorviria.messages.domain.entities.isMuted
import cl.lorviria.messages.domain.entities.toUserSettingsWithNewId
import cl.lorviria.messages.domain.repositories.SaveResult
import cl.lorviria.messages.domain.usecases.DeleteRoomInfo
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import cl.lorviria.messages.presentation.mappers.toRoomUserRole
import cl.lorviria.messages.presentation.models.MuteOptions
import cl.lorviria.messages.presentation.models.RoomAvatar
import cl.lorviria.messages.presentation.models.inverted
import cl.lorviria.messages.presentation.models.toMuteOption
import cl.lorviria.messages.presentation.models.toMuteValue
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.CombineRoomSettingsParams
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.indexFor
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import kotlinx.coroutines.launch
import result.Result
import result.StateProperty
import timber.log.Timber

/**
 * Subclasses supply the room identity, role, navigation arguments and screen content, and each
 * picks its own view state and view effect types. The shared save and mute flow stays in this
 * class.
 */
abstract class RoomSettingsViewModel<
        TRoomSettingsViewState,
        TRoomSettingsViewEffect> constructor(
    private val saveUserRoomSettings: SaveUserRoomSettings,
    private val deleteRoomInfo: DeleteRoomInfo,
    private val authStore: AuthenticationStoreAdapter,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Called when the screen reports that its settings items have loaded. Implementations are
     * expected to end in onGetUserRoomSettingsSuccessfully so that currentUserRoomSettings is
     * filled before a save.
     */
    protected abstract fun requestRoomSettings()
    protected abstract val roomId: String
    protected abstract val navigationArgs: RoomNavigationArgs
    protected abstract fun buildNavigationArgs(savedState: SavedStateHandle): RoomNavigationArgs
    protected abstract fun buildSettingsOptions(): List<RoomSettingsItem>
    protected abstract fun buildRoomAvatar(): RoomAvatar
    protected abstract val userRole: GroupRole

    /**
     * Null means no settings record is known for this user in this room. A save then creates a new
     * record instead of updating one, and labels fall back to the ellipsis string.
     */
    private var currentUserRoomSettings: UserRoomSettings? = null
    /**
     * Cached copy of the list last published, so getIndexFor can answer without reading the
     * LiveData.
     */
    private var settingsItems: List<RoomSettingsItem> = listOf()

    private val _roomSettingsItems = MutableLiveData<List<RoomSettingsItem>>()
    internal val roomSettingsItems: LiveData<List<RoomSettingsItem>>
        get() = _roomSettingsItems

    private val _roomAvatar = MutableLiveData<RoomAvatar>()
    internal val roomAvatar: LiveData<RoomAvatar>
        get() = _roomAvatar

    private val _saveRoomSettingsViewState = MutableLiveData<SaveUserRoomSettingsViewState>()
    internal val saveUserRoomSettingsViewState: LiveData<SaveUserRoomSettingsViewState>
        get() = _saveRoomSettingsViewState

    protected val _roomSettingsViewState = MutableLiveData<TRoomSettingsViewState>()
    internal val roomSettingsViewState: LiveData<TRoomSettingsViewState>
        get() = _roomSettingsViewState
    protected val _userRoomSettingsViewState = MutableLiveData<UserRoomSettingsViewState>()
    internal val userRoomSettingsViewState: LiveData<UserRoomSettingsViewState>
        get() = _userRoomSettingsViewState

    /**
     * Effects are wrapped in Event so the same effect is not handled again when an observer
     * re-subscribes.
     */
    protected val _commonViewEffect = MutableLiveData<Event<CommonRoomSettingsViewEffect>>()
    val commonViewEffect: LiveData<Event<CommonRoomSettingsViewEffect>>
        get() = _commonViewEffect

    internal val _viewEffect = MutableLiveData<Event<TRoomSettingsViewEffect>>()
    val viewEffect: LiveData<Event<TRoomSettingsViewEffect>>
        get() = _viewEffect

    /**
     * The expected order is NotifyOnViewCreated first, so items exist, then
     * NotifySettingsItemsLoaded to trigger the fetch.
     */
    fun dispatch(action: RoomSettingsAction) {
        when (action) {
            RoomSettingsAction.NotifyOnViewCreated -> {
                onViewCreated()
            }
            RoomSettingsAction.NotifySettingsItemsLoaded -> {
                requestRoomSettings()
            }
        }
    }

    /**
     * settingsItems is assigned before it is published, so getIndexFor already matches what
     * observers receive.
     */
    private fun onViewCreated() {
        _roomAvatar.value = buildRoomAvatar()
        settingsItems = buildSettingsOptions()
        _roomSettingsItems.value = settingsItems
    }

    /**
     * Publishes SavingSettings, sends the request and then publishes SettingsSaved or SavingError.
     * When identifiers are missing it publishes ParamError without sending anything.
     */
    private fun requestSaveRoomSettings(muteOptionToSave: MuteOptions) {
        val userUuid = userUuid
        val roomId = roomId
        val roomRole = roomUserRole
        // userUuid is turned into an empty string when the auth store has none, so a missing user
        // ends up in the ParamError branch below.
        if (userUuid.isNotEmpty() && roomId.isNotEmpty()) {
            _saveRoomSettingsViewState.value = SaveUserRoomSettingsViewState.SavingSettings
            val saveRequest = getSaveRequestByCurrentRoomSettings(
                userUuid,
                roomId,
                roomRole,
                muteOptionToSave
            )
            viewModelScope.launch {
                saveUserRoomSettings(saveRequest) { saveResult ->
                    when (saveResult) {
                        is SaveResult.Failed -> {
                            // On failure currentUserRoomSettings is left as it was, so the error
                            // state carries the previous settings and label for the UI to restore.
                            val muteStringRes = getStringIdForMuteLabel(currentUserRoomSettings?.muteValue)
                            _saveRoomSettingsViewState.value = SaveUserRoomSettingsViewState.SavingError(
                                saveResult.error,
                                currentUserRoomSettings,
                                muteStringRes
                            )
                        }
                        is SaveResult.Success -> {
                            // This must run before the read below, because it may replace
                            // currentUserRoomSettings with the values just saved.
                            updateCurrentSettingsFromResponse(saveResult.response, saveRequest)
                            val roomSettings = currentUserRoomSettings
                            val muteStringRes = getStringIdForMuteLabel(roomSettings?.muteValue)
                            // Stays null only when the response carried no id and no settings were
                            // known before, so a success with nothing to show is reported as an
                            // error.
                            if (roomSettings == null) {
                                val errorException = NullPointerException("currentRoomSettings")
                                _saveRoomSettingsViewState.value = SaveUserRoomSettingsViewState.SavingError(
                                    errorException,
                                    roomSettings,
                                    muteStringRes
                                )
                            } else {
                                trackCorrespondingMuteEvent(roomId)
                                _saveRoomSettingsViewState.value = SaveUserRoomSettingsViewState.SettingsSaved(
                                    roomSettings,
                                    muteStringRes
                                )
                            }
                        }
                    }
                }
            }
        } else {
            // Missing user or room id is reported with the unchanged settings, so the label stays
            // as it was.
            val muteStringRes = getStringIdForMuteLabel(currentUserRoomSettings?.muteValue)
            _saveRoomSettingsViewState.value = SaveUserRoomSettingsViewState.ParamError(
                currentUserRoomSettings,
                muteStringRes
            )
        }
    }

    /**
     * The menu holds exactly one entry, the inverse of the current mute value. For example, a
     * muted room offers only the unmute button.
     */
    private fun showMuteOptions(roomNotificationSetting: SettingsMuteValue) {
        val (muteOptionToSave, optionLabel) = getDataForMuteOptionToSave(roomNotificationSetting) {
            getString(it)
        }

        val options = listOf(
            SFOptionsMenuItem(
                title = optionLabel,
                action = {
                    requestSaveRoomSettings(muteOptionToSave)
                }
            )
        )
        _commonViewEffect.value =
            Event(CommonRoomSettingsViewEffect.ShowMuteOptions(options))
    }

    private fun trackCorrespondingMuteEvent(roomId: String) {
        // Nothing is tracked when there are no stored settings.
        val roomNotificationSetting = currentUserRoomSettings ?: return
        if (roomNotificationSetting.muteValue.isMuted()) {
            // Only FOREVER produces a mute event; any other muted option records nothing.
            when (roomNotificationSetting.muteValue.toMuteOption()) {
                MuteOptions.FOREVER -> trackMuteEvent(roomId, "forever")
                else -> Unit
            }
        } else {
            trackUnmuteEvent(roomId)
        }
    }

    private fun updateCurrentSettingsFromResponse(
        roomSettingsUuid: String?,
        saveRequest: UserRoomSettingsRequest
    ) {
        // A null id from the response leaves the stored settings untouched, even though the save
        // succeeded.
        roomSettingsUuid?.let {
            val role = userRole
            val roomSettings = currentUserRoomSettings
            // With no earlier record, one is built from the request and the new id. Otherwise the
            // existing record is copied with the new id, mute value and a freshly mapped role.
            currentUserRoomSettings = if (roomSettings == null) {
                saveRequest.toUserSettingsWithNewId(it)
            } else {
                roomSettings.copy(
                    uuid = it,
                    muteValue = saveRequest.muteValue,
                    userRole = role.toRoomUserRole(
                        onError = { error -> crashTracker.logThrowable(error) }
                    )
                )
            }
        }
    }

    private fun getDataForMuteOptionToSave(
        roomNotificationSetting: SettingsMuteValue,
        getString: (Int) -> String
    ): Pair<MuteOptions, String> {
        val muteOptionToSave = getMuteOptionToSave(roomNotificationSetting)
        val optionLabel = getStringByMuteOption(muteOptionToSave, getString)
        return Pair(muteOptionToSave, optionLabel)
    }

    private fun getMuteOptionToSave(roomNotificationSetting: SettingsMuteValue): MuteOptions {
        // The menu always proposes toggling: the current value is mapped to an option and then
        // inverted.
        return roomNotificationSetting.toMuteOption().inverted()
    }

    private fun getSaveRequestByCurrentRoomSettings(
        userUuid: String,
        roomId: String,
        roomRole: RoomUserRole,
        muteOption: MuteOptions
    ): UserRoomSettingsRequest {
        val muteValue = muteOption.toMuteValue()
        val currentRoomSettings = currentUserRoomSettings
        // A null record means fromNew, which needs the room and user ids. A known record means
        // fromExistent, keyed by that record's uuid.
        return if (currentRoomSettings == null) {
            UserRoomSettingsRequest.fromNew(
                roomId,
                userUuid,
                muteValue,
                roomRole
            )
        } else {
            UserRoomSettingsRequest.fromExistent(
                requireNotNull(currentRoomSettings).uuid,
                muteValue,
                roomRole
            )
        }
    }

    /**
     * The label names the action the option performs, so FOREVER reads as the forever-mute button
     * and NONE as unmute.
     */
    private fun getStringByMuteOption(option: MuteOptions, getString: (Int) -> String): String =
        when (option) {
            MuteOptions.FOREVER -> getString(R.string.messages_mute_chat_card_forever_button)
            MuteOptions.NONE -> getString(R.string.messages_mute_chat_card_unmute_button)
        }

    /**
     * A null value in the state is treated as "no settings yet" and shown as not muted (None), not
     * as an error. currentUserRoomSettings is still set to null here.
     */
    internal fun onGetUserRoomSettingsSuccessfully(roomSettingsState: StateProperty<UserRoomSettings>) {
        val roomSettings = roomSettingsState.value
        currentUserRoomSettings = roomSettings
        if (roomSettings == null) {
            // The label comes from None, so an empty room shows the "no" string.
            val emptyMuteValue = SettingsMuteValue.None
            val stringIdForMuteLabel = getStringIdForMuteLabel(emptyMuteValue)
            _userRoomSettingsViewState.value = UserRoomSettingsViewState.EmptySettings(
                emptyMuteValue,
                stringIdForMuteLabel
            )
        } else {
            val stringIdForMuteLabel = getStringIdForMuteLabel(roomSettings.muteValue)
            _userRoomSettingsViewState.value = UserRoomSettingsViewState.SettingsLoaded(
                roomSettings,
                stringIdForMuteLabel
            )
        }
    }

    /**
     * Pairs the given user uuid with this screen's roomId for the subclass's combined settings
     * request.
     */
    protected fun buildCombineRoomSettingsParams(userUuid: String) =
        CombineRoomSettingsParams(userUuid, roomId)

    /**
     * Null means the value is not known yet and maps to the ellipsis string. Otherwise the result
     * answers "muted?": a muted value gives yes and an unmuted one gives no.
     */
    private fun getStringIdForMuteLabel(roomNotificationSetting: SettingsMuteValue?): Int {
        if (roomNotificationSetting == null) {
            return R.string.ellipsis
        }

        return if (roomNotificationSetting.isMuted()) {
            R.string.yes
        } else {
            R.string.no
        }
    }

    /**
     * With no muteOption the tap does nothing, and with no title the info text shows an ellipsis
     * until the settings load.
     */
    fun buildMuteOptionMenuItem(
        title: String? = null,
        muteOption: SettingsMuteValue? = null
    ): RoomSettingsItem {
        return RoomSettingsItem.OptionWithInfo(
            tag = RoomSettingsItem.Tag.NOTIFICATIONS_MUTE_OPTION,
            text = getString(R.string.messages_group_settings_notifications_mute_chat_button),
            infoText = title ?: getString(R.string.ellipsis),
            action = { (muteOption)?.let { showMuteOptions(it) } }
        )
    }

    /**
     * Looks the tag up in the cached list, so it reflects only what onViewCreated last built.
     */
    fun getIndexFor(tag: RoomSettingsItem.Tag): Int {
        return settingsItems.indexFor(tag)
    }

    /**
     * An empty id is logged and skipped. Otherwise both outcomes are only logged, and callers
     * receive no result.
     */
    protected suspend fun deleteRelatedRoom(roomId: String) {
        if (roomId.isEmpty()) {
            Timber.e("Invalid room id")
            return
        }
        when (val deleteResult = deleteRoomInfo(roomId)) {
            is Result.Success -> Timber.e("Related room ($roomId) deleted successfully")
            is Result.Failure -> Timber.e("Error: ${deleteResult.throwable} | Room Id: $roomId")
        }
    }

    /**
     * Recomputed on every read. Mapping errors from userRole go to the crash reporter rather than
     * being thrown here.
     */
    protected val roomUserRole: RoomUserRole get() =
        userRole.toRoomUserRole(onError = { error -> crashTracker.logThrowable(error) })

    /**
     * Throws when the saved state has no entry under "room_settings.args", so the screen cannot
     * start without its arguments.
     */
    protected fun extractRoomNavigationArgs(savedState: SavedStateHandle): RoomNavigationArgs {
        return savedState.get<RoomNavigationArgs>("room_settings.args")
            ?: throw IllegalArgumentException("Cannot cast arguments")
    }

    protected val userId get() = authStore.getUserId()
    /**
     * A missing uuid becomes an empty string here, so callers need to check for emptiness, not
     * null.
     */
    protected val userUuid get() = authStore.getUserUuid().orEmpty()

    /**
     * Lets tests seed the stored settings before calling the save path.
     */
    internal fun setCurrentRoomSettings(roomSettings: UserRoomSettings?) {
        currentUserRoomSettings = roomSettings
    }

    /**
     * Exposes the private save flow to tests without changing its behaviour.
     */
    internal fun requestSaveRoomSettingsForTesting(muteOptionToSave: MuteOptions) {
        requestSaveRoomSettings(muteOptionToSave)
    }

    /**
     * Lets tests trigger the subclass fetch directly.
     */
    internal fun requestRoomSettingsForTesting() {
        requestRoomSettings()
    }

    /**
     * The mute duration is sent as a plain string, and trackCorrespondingMuteEvent only passes
     * "forever".
     */
    private fun trackMuteEvent(roomId: String, muteValue: String) {
        analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, MessagesEvents.MuteChat(roomId = roomId, muteDuration = muteValue))
    }

    private fun trackUnmuteEvent(roomId: String) {
        analytics.trackEvent(AnalyticsProvider2.AMPLITUDE, MessagesEvents.UnmuteChat(roomId = roomId))
    }
}
