/*
 * Backs the settings screen of a group room, building its row list and turning row taps and screen
 * actions into requests and LiveData updates. requestRoomSettings shows loading rows, hands the
 * combined room request a result object holding this view model, and emits RemoteSettingsLoaded at
 * the end. The EvvoVel and RenveTra rows are then fetched only when
 * NotifyRemoteSettingsItemsLoaded is dispatched. The current* fields keep the last known values,
 * and every rebuilt row (loading, error, or restore after a refused or failed change) is built
 * from them. Each switch is shown disabled while its save runs and is re-enabled with the stored
 * value afterwards.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Application
import analytics.Analytics
import analytics2.AnalyticsProvider2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.analytics.emergency.RenveTraTracker
import app.crash.CrashReporter
import app.events.Event
import app.evvovel.model.GroupRole
import app.messaging.RoomSettingsNavigator
import app.subscriptions2.GetSubscriptionPremiumState
import app.ui.util.LiveDataUtils
import cl.lorviria.messages.domain.entities.CanSendMessagesSettingsUpdateRequest
import cl.lorviria.messages.domain.entities.CanSendMessagesUpdateRequest
import cl.lorviria.messages.domain.entities.GroupRoomSettings
import cl.lorviria.messages.domain.entities.onlyAdminsSendMessages
import cl.lorviria.messages.domain.usecases.DeleteRoomInfo
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import cl.lorviria.messages.domain.usecases.UpdateCanSendMessagesSettings
import cl.lorviria.messages.presentation.models.RoomAvatar
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.LeaveFromGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.UpdateIsEvvoVelEnabledSetting
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.GroupNotificationSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.models.toPropertySet
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.CombineGroupRoomSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.InvalidUserRoomSettingsException
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.adapter.RoomSettingsItem.Tag
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import cl.lorviria.subscriptions.core.benefits.presentation.RentaDorEvent
import evvovel.usecases.EvvoVelFeatureFlow
import evvovel.usecases.GetEvvoVelFeatureStateForUserInGroup
import groupupdates.GroupPartialUpdater
import groupupdates.NotifyEnableRenveTraIntention
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import renvetra.usecases.GetRenveTraFeatureEnabled
import renvetra.usecases.GetRenveTraFeatureStateForUserInGroup
import result.Result
import result.StateProperty
import timber.log.Timber

/**
 * Settings of a group room: the common chat settings of RoomSettingsViewModel plus the group's
 * members, its report notifications and "only admins send messages" permissions, the EvvoVel
 * (live location) and RenveTra (spam alert) features, and leaving the group.
 */
class GroupRoomSettingsViewModel internal constructor(
    private val leaveFromGroup: LeaveFromGroup,
    private val combineRoomSettings: CombineGroupRoomSettings,
    private val getEvvoVelFeatureState: GetEvvoVelFeatureStateForUserInGroup,
    private val shouldLoadEvvoVelFeature: EvvoVelFeatureFlow,
    private val getRenveTraFeatureState: GetRenveTraFeatureStateForUserInGroup,
    private val shouldLoadRenveTraFeature: GetRenveTraFeatureEnabled,
    saveUserRoomSettings: SaveUserRoomSettings,
    private val updateGroupPartially: GroupPartialUpdater,
    private val updateGroupCanSendMessagesSettings: UpdateCanSendMessagesSettings,
    private val updateIsEvvoVelEnabledSetting: UpdateIsEvvoVelEnabledSetting,
    deleteRoomInfo: DeleteRoomInfo,
    private val groupCodeFormatter: GroupCodeFormatter,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    authStore: AuthenticationStoreAdapter,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
    private val renveTraAnalytics: RenveTraTracker,
    internal val notifyEnableRenveTraIntention: NotifyEnableRenveTraIntention,
    handle: SavedStateHandle,
    application: Application,
) : RoomSettingsViewModel<GroupRoomSettingsViewState, GroupRoomSettingsViewEffect>(
    saveUserRoomSettings, deleteRoomInfo, authStore, analytics, crashTracker, application
) {

    /**
     * Lazy because it reads navigationArgs, which is assigned below it.
     */
    private val groupRoomModel: GroupRoomUiModel by lazy {
        // The group code is formatted once here and passed to toUiModel with the raw args; roomId,
        // userRole, the row titles and the navigation effects all read this one model.
        navigationArgs.groupSettingsArgs.toUiModel(
            groupCodeFormatter.format(navigationArgs.groupSettingsArgs.code)
        )
    }
    /**
     * Declared after groupRoomModel, which is safe only because groupRoomModel is lazy and is
     * first read after this field is set.
     */
    override val navigationArgs = buildNavigationArgs(handle)

    /**
     * A group room is named by the group code.
     */
    override val roomId: String
        get() = groupRoomModel.code
    /**
     * Read in buildSettingsOptions and requestRoomSettings; it decides whether the permission rows
     * exist and whether load failures go to those rows or to a general error.
     */
    override val userRole: GroupRole
        get() = groupRoomModel.userRole

    /**
     * Holds the last state shown by onGetGroupRoomSettingsSuccessfully, or the unsaved copy while
     * a permission save runs; null until the first state arrives.
     */
    internal var currentGroupRoomSettingsState: StateProperty<GroupRoomSettings>? = null
    /**
     * Null until group settings load; while null, a report-notifications tap gives ParamError and
     * the error row is built disabled.
     */
    private var currentGroupSettings: GroupNotificationSettings? = null
    /**
     * Stored EvvoVel value that the row goes back to after a refused, failed or premium-blocked
     * change.
     */
    internal var currentIsEvvoVelEnabledForGroup: Boolean = false
    /**
     * False until the feature state loads, so a tap before then gets the forbidden dialog.
     */
    private var canEditEvvoVelSetting: Boolean = false
    /**
     * Stored RenveTra value; onRenveTraOptionChanged rebuilds the row from it on every path.
     */
    private var currentIsRenveTraEnabledForGroup: Boolean = false
    /**
     * False until the RenveTra feature state loads, so early taps get the forbidden dialog.
     */
    private var canEditRenveTraSetting: Boolean = false

    /**
     * Tag of the row that opened the subscription flow, kept until the flow's result comes back.
     */
    private var subscriptionFlowItemTag: Tag? = null

    /**
     * One stream carries the report-notifications row, both feature rows and the
     * RemoteSettingsLoaded signal, so observers must tell the states apart by type.
     */
    internal val _groupSettingsViewState = MutableLiveData<GroupSettingsViewState>()
    val groupSettingsViewState: LiveData<GroupSettingsViewState>
        get() = _groupSettingsViewState

    /**
     * Carries only the outcome of saving report notifications, separate from the loading stream.
     */
    private val _updateGroupSettingsViewState = MutableLiveData<UpdateGroupSettingsViewState>()
    val updateGroupSettingsViewState: LiveData<UpdateGroupSettingsViewState>
        get() = _updateGroupSettingsViewState

    /**
     * Carries only the outcome of saving the only-admins-send-messages switch.
     */
    internal val _updateGroupRoomSettingsViewState = MutableLiveData<UpdateGroupRoomSettingsViewState>()
    val updateGroupRoomSettingsViewState: LiveData<UpdateGroupRoomSettingsViewState>
        get() = _updateGroupRoomSettingsViewState

    override fun buildNavigationArgs(savedState: SavedStateHandle): RoomSettingsNavigator.RoomSettingsArgs.Group {
        // The cast throws if the saved navigation args are not the Group variant.
        return extractRoomNavigationArgs(savedState) as RoomSettingsNavigator.RoomSettingsArgs.Group
    }

    override fun buildRoomAvatar(): RoomAvatar =
        RoomAvatar.Group(groupRoomModel.name, groupRoomModel.coverColorId)

    /**
     * Feature rows (live location, spam alert) start disabled; the remote settings fill them in
     * once the list is shown. Permission rows are listed only for admins and owners.
     */
    override fun buildSettingsOptions(): List<RoomSettingsItem> {
        // The order of the add calls below is the order of the rows on screen.
        val items = mutableListOf<RoomSettingsItem>()
        items.add(RoomSettingsItem.Header(Tag.ABOUT_HEADER, text(R.string.messages_group_settings_about_title)))
        items.add(RoomSettingsItem.Option(Tag.ROOM_NAME_OPTION, groupRoomModel.name, null))
        items.add(RoomSettingsItem.Header(Tag.SAFE_TRACK_HEADER, text(R.string.messages_group_settings_safe_track_title)))
        // Off and disabled until requestEvvoVelSettings replaces the row with the group's value.
        items.add(buildEvvoVelMenuItem(isNonPremiumUserForEvvoVel = false, evvoVelEnabled = false, isEnabled = false))
        items.add(RoomSettingsItem.Header(Tag.SPAM_ALERT_HEADER, text(R.string.messages_group_settings_spam_alert_title)))
        // Off and disabled until requestRenveTraSettings replaces the row.
        items.add(buildRenveTraMenuItem(renveTraEnabled = false, isEnabled = false))
        items.add(RoomSettingsItem.Header(Tag.MEMBERS_HEADER, text(R.string.messages_group_settings_members_title)))
        items.add(
            RoomSettingsItem.Option(Tag.MEMBERS_OPTION, text(R.string.messages_group_settings_members_view_members_button)) {
                // The whole model is passed on, so the members screen gets the formatted code and
                // the role.
                _viewEffect.value = Event(GroupRoomSettingsViewEffect.NavigateToGroupMembers(groupRoomModel))
            }
        )
        items.add(
            RoomSettingsItem.Option(Tag.INVITE_MEMBERS_OPTION, text(R.string.messages_group_settings_members_invite_button)) {
                _viewEffect.value = Event(GroupRoomSettingsViewEffect.NavigateToInviteMember(groupRoomModel))
            }
        )
        // Members get no permission rows; for admins and owners both switches start off and
        // disabled until their settings load.
        if (userRole.isAdminOrOwner()) {
            items.add(RoomSettingsItem.Header(Tag.PERMISSIONS_HEADER, text(R.string.messages_group_settings_permissions_title)))
            items.add(buildReportNotificationsMenuItem(null, false))
            items.add(buildOnlyAdminsSendMessagesMenuItem(false, false))
        }
        items.add(RoomSettingsItem.Header(Tag.NOTIFICATIONS_HEADER, text(R.string.messages_group_settings_notifications_title)))
        items.add(buildMuteOptionMenuItem())
        items.add(
            RoomSettingsItem.Leave(Tag.LEAVE_GROUP_OPTION, text(R.string.messages_group_settings_leave_group_button)) {
                // The row only asks for confirmation; leaving happens when LeaveGroup is
                // dispatched.
                _viewEffect.value = Event(
                    GroupRoomSettingsViewEffect.ShowLeaveGroupDialog(
                        getApplication<Application>().getString(
                            R.string.messages_group_settings_leave_group_description,
                            groupRoomModel.name
                        )
                    )
                )
            }
        )
        return items
    }

    /**
     * Single entry for screen actions; init and completion of the subscription flow must come in
     * that order, since completion reads the tag stored at init.
     */
    fun dispatch(action: GroupRoomSettingsAction) {
        when (action) {
            is GroupRoomSettingsAction.JoinPremiumSelected ->
                _viewEffect.value = Event(GroupRoomSettingsViewEffect.NavigateToPremiumBenefits(action.source, action.itemTag))
            is GroupRoomSettingsAction.NotifySubscriptionFlowInit -> subscriptionFlowItemTag = action.itemTag
            is GroupRoomSettingsAction.NotifySubscriptionFlowCompleted -> onSubscriptionFlowCompleted(action.isResultOk)
            // The feature rows are fetched only on this action, not by requestRoomSettings.
            GroupRoomSettingsAction.NotifyRemoteSettingsItemsLoaded -> requestRemoteSettings()
            GroupRoomSettingsAction.LeaveGroup -> leaveGroup()
        }
    }

    override fun requestRoomSettings() {
        // Both are read once up front so the check and the request use the same values.
        val currentUserUuid = userUuid
        val currentRoomId = roomId
        // An empty user uuid or room id stops the load before any request and reports ParamError.
        if (currentUserUuid.isEmpty() || currentRoomId.isEmpty()) {
            _userRoomSettingsViewState.postValue(UserRoomSettingsViewState.ParamError)
            return
        }
        // Read before the launch, so the result object and the failure path see the same role.
        val isUserAdminOrOwner = userRole.isAdminOrOwner()

        // viewModelScope runs on the main thread, which the direct .value writes below need.
        viewModelScope.launch {
            _userRoomSettingsViewState.value = UserRoomSettingsViewState.LoadingSettings
            // Admins see both permission rows disabled, built from the last known values, while
            // the request runs.
            if (isUserAdminOrOwner) {
                _groupSettingsViewState.value =
                    GroupSettingsViewState.LoadingSettings(buildReportNotificationsMenuItem(currentGroupSettings, false))
                _roomSettingsViewState.value = GroupRoomSettingsViewState.LoadingGroupRoomSettings(
                    buildOnlyAdminsSendMessagesMenuItem(
                        currentGroupRoomSettingsState?.value?.onlyAdminsSendMessages ?: false,
                        false
                    )
                )
            }
            // Only exceptions thrown out of combineRoomSettings reach onFailure; results delivered
            // to the result object are handled there.
            runCatching {
                combineRoomSettings(
                    buildCombineRoomSettingsParams(currentUserUuid),
                    GroupRoomSettingsViewModelRequestRoomSettingsResult(isUserAdminOrOwner, this@GroupRoomSettingsViewModel)
                )
            }.onFailure {
                // The thrown error is wrapped so one failure path serves both thrown and returned
                // failures.
                onCombineRoomSettingsFailed(Result.Failure(it), isUserAdminOrOwner)
            }
            // The feature rows are loaded once the room settings are in.
            _groupSettingsViewState.value = GroupSettingsViewState.RemoteSettingsLoaded
        }
    }

    /**
     * A state without a value leaves the cached settings and the row unchanged.
     */
    internal fun onGetGroupSettingsSuccessfully(groupSettingsState: StateProperty<GroupNotificationSettings>) {
        val settings = groupSettingsState.value ?: return
        currentGroupSettings = settings
        _groupSettingsViewState.value =
            GroupSettingsViewState.NotificationSettingsLoaded(settings, buildReportNotificationsMenuItem(settings, true))
    }

    /**
     * Equality covers the whole StateProperty; a repeated emission with the same settings leaves
     * the row as it is.
     */
    internal fun onGetGroupRoomSettingsSuccessfully(roomSettingsState: StateProperty<GroupRoomSettings>) {
        // A state equal to the one already shown is not emitted again.
        if (roomSettingsState == currentGroupRoomSettingsState) return
        // Stored before the null check, so an empty state still becomes the one that later states
        // are compared with.
        currentGroupRoomSettingsState = roomSettingsState
        val settings = roomSettingsState.value ?: return
        _roomSettingsViewState.value = GroupRoomSettingsViewState.GroupSettingsLoaded(
            buildOnlyAdminsSendMessagesMenuItem(settings.onlyAdminsSendMessages, true)
        )
    }

    /**
     * Every failure is logged first; InvalidUserRoomSettingsException wins over the role check, so
     * admins get SettingsError for it too.
     */
    internal fun onCombineRoomSettingsFailed(failure: Result.Failure, isUserAdminOrOwner: Boolean) {
        crashTracker.logThrowable(failure.throwable)
        when {
            failure.throwable is InvalidUserRoomSettingsException ->
                _userRoomSettingsViewState.value = UserRoomSettingsViewState.SettingsError(failure.throwable)
            // Admins and owners see the failure on the permission rows, which stay usable.
            isUserAdminOrOwner -> {
                // The row stays off and disabled if settings never loaded; otherwise it shows the
                // cached value and stays usable.
                _groupSettingsViewState.value = GroupSettingsViewState.SettingsError(
                    failure.throwable,
                    buildReportNotificationsMenuItem(currentGroupSettings, currentGroupSettings != null)
                )
                // Built from the cached room state: off and disabled when no state was ever
                // loaded.
                _roomSettingsViewState.value = GroupRoomSettingsViewState.GroupSettingsError(
                    failure.throwable,
                    buildOnlyAdminsSendMessagesMenuItem(
                        currentGroupRoomSettingsState?.value?.onlyAdminsSendMessages ?: false,
                        currentGroupRoomSettingsState?.value != null
                    )
                )
            }
            else -> _commonViewEffect.value = Event(CommonRoomSettingsViewEffect.HandleError(true))
        }
    }

    // **************** Permissions *****************

    private fun buildReportNotificationsMenuItem(settings: GroupNotificationSettings?, isEnabled: Boolean): RoomSettingsItem =
        RoomSettingsItem.SwitchOption(
            tag = Tag.PERMISSIONS_REPORT_NOTIFICATIONS_OPTION,
            title = text(R.string.messages_group_settings_report_notifications_button),
            description = text(R.string.messages_group_settings_report_notifications_subtitle),
            switchValue = settings?.isNotifyMembersEnabled ?: false,
            isEnabled = isEnabled,
            switchAction = { isChecked -> saveReportNotificationsSettings(isChecked) }
        )

    /**
     * The save always starts from the cached settings, not from the row, so only the one flag
     * differs from what was loaded.
     */
    private fun saveReportNotificationsSettings(notifyMembers: Boolean) {
        val settings = currentGroupSettings
        if (settings == null) {
            // Nothing loaded yet, so the row is reset to off and disabled and no request is made.
            _updateGroupSettingsViewState.value =
                UpdateGroupSettingsViewState.ParamError(buildReportNotificationsMenuItem(null, false))
            return
        }
        val settingsToSave = settings.copy(isNotifyMembersEnabled = notifyMembers)
        // The switch shows the new value but is disabled until the request returns, which prevents
        // a second tap mid-save.
        _updateGroupSettingsViewState.value =
            UpdateGroupSettingsViewState.UpdatingSettings(buildReportNotificationsMenuItem(settingsToSave, false))
        viewModelScope.launch {
            // The whole copied settings object is turned into the property set sent for the group,
            // keyed by roomId, the group code.
            when (val result = updateGroupPartially.update(roomId, settingsToSave.toPropertySet())) {
                is Result.Success -> {
                    // The cache moves only on success, so a failure leaves the old value for later
                    // rebuilds.
                    currentGroupSettings = settingsToSave
                    _updateGroupSettingsViewState.value = UpdateGroupSettingsViewState.SettingsUpdated(
                        settingsToSave,
                        buildReportNotificationsMenuItem(settingsToSave, true)
                    )
                }
                is Result.Failure -> {
                    // Only this switch's state is updated; the shared error effect is not raised
                    // here.
                    crashTracker.logThrowable(result.throwable)
                    // The previous value comes back, so the switch shows what is stored.
                    _updateGroupSettingsViewState.value = UpdateGroupSettingsViewState.UpdatingError(
                        result.throwable,
                        buildReportNotificationsMenuItem(settings, true)
                    )
                }
            }
        }
    }

    /**
     * Internal so the save-result object can rebuild the row; isEnabled lets callers lock it
     * during a save.
     */
    internal fun buildOnlyAdminsSendMessagesMenuItem(onlyAdminsSendMessages: Boolean, isEnabled: Boolean): RoomSettingsItem =
        RoomSettingsItem.SwitchOption(
            tag = Tag.PERMISSIONS_ONLY_ADMINS_SEND_MSGS,
            title = text(R.string.messages_group_settings_only_admins_send_messages_button),
            description = text(R.string.messages_group_settings_only_admins_send_messages_subtitle),
            switchValue = onlyAdminsSendMessages,
            isEnabled = isEnabled,
            switchAction = { isChecked -> saveOnlyAdminsSendMessagesSettings(isChecked) }
        )

    /**
     * The new value is held as current while it is saved; a failed save restores the state taken
     * before it.
     */
    private fun saveOnlyAdminsSendMessagesSettings(newOnlyAdminsSendMessages: Boolean) {
        // Kept so the result object can restore exactly this state if the save fails.
        val stateBeforeSave = currentGroupRoomSettingsState
        val settings = stateBeforeSave?.value
        // The row is reset to the value before the tap (the opposite of the requested one) and
        // left enabled.
        if (stateBeforeSave == null || settings == null) {
            _updateGroupRoomSettingsViewState.value =
                UpdateGroupRoomSettingsViewState.ParamError(buildOnlyAdminsSendMessagesMenuItem(!newOnlyAdminsSendMessages, true))
            return
        }
        // Owners and admins always send; only members are switched.
        val settingsToSave = settings.copy(
            canSendMessages = settings.canSendMessages.copy(member = !newOnlyAdminsSendMessages)
        )
        // Set before the request; while it runs, an incoming room state equal to this copy is not
        // emitted again.
        currentGroupRoomSettingsState = stateBeforeSave.copy(value = settingsToSave)
        // Disabled during the save, showing the requested value.
        _updateGroupRoomSettingsViewState.value =
            UpdateGroupRoomSettingsViewState.UpdatingSettings(buildOnlyAdminsSendMessagesMenuItem(newOnlyAdminsSendMessages, false))
        // Turning the switch on sends member = false; turning it off sends member = true. The
        // outcome is handled by the result object, which gets the saved copy, the requested value
        // and the prior state.
        updateGroupCanSendMessagesSettings(
            CanSendMessagesSettingsUpdateRequest(
                settings.id,
                CanSendMessagesUpdateRequest(member = !newOnlyAdminsSendMessages)
            ),
            GroupRoomSettingsViewModelSaveOnlyAdminsSendMessagesSettingsResult(
                settingsToSave,
                this,
                newOnlyAdminsSendMessages,
                stateBeforeSave
            )
        )
    }

    /**
     * Sent to the AMPLITUDE provider under a fixed event name, with the room id and the new value.
     */
    internal fun trackChangeOnlyAdminsSendMessagesSettings(roomId: String, onlyAdminsSendMessages: Boolean) {
        analytics.trackEventWithMap(
            AnalyticsProvider2.AMPLITUDE,
            "change_only_admins_send_messages",
            mapOf("room_id" to roomId, "only_admins_send_messages" to onlyAdminsSendMessages)
        )
    }

    // **************** Remote features *****************

    private fun requestRemoteSettings() {
        // Run in order in one coroutine, so RenveTra is requested only after the EvvoVel request
        // has finished.
        viewModelScope.launch {
            requestEvvoVelSettings()
            requestRenveTraSettings()
        }
    }

    private suspend fun requestEvvoVelSettings() {
        // A failed flag lookup or a disabled flag returns silently, leaving the row off and
        // disabled.
        val featureEnabled = shouldLoadEvvoVelFeature.observeEnabled()
        if (featureEnabled !is Result.Success || !featureEnabled.value) return
        when (val result = getEvvoVelFeatureState(roomId)) {
            is Result.Success -> {
                // Both the value and the edit permission are cached before the row is built from
                // them.
                currentIsEvvoVelEnabledForGroup = result.value.isEvvoVelEnabledForGroup()
                canEditEvvoVelSetting = result.value.canEditFeatureSetting()
                // Built with isEnabled defaulting to true, so the row becomes usable here.
                _groupSettingsViewState.value = GroupSettingsViewState.EvvoVelSettingsLoaded(
                    buildEvvoVelMenuItem(false, currentIsEvvoVelEnabledForGroup)
                )
            }
            is Result.Failure -> crashTracker.logThrowable(result.throwable)
        }
    }

    /**
     * A non-premium user sees the row's status as ERROR, the premium dialog being the way on.
     */
    internal fun buildEvvoVelMenuItem(
        isNonPremiumUserForEvvoVel: Boolean,
        evvoVelEnabled: Boolean,
        isEnabled: Boolean = true,
    ): RoomSettingsItem =
        RoomSettingsItem.SwitchOption(
            tag = Tag.SAFE_TRACK_TOGGLE,
            title = text(R.string.messages_group_settings_safe_track_button),
            description = null,
            switchValue = evvoVelEnabled,
            isEnabled = isEnabled,
            viewStatus = if (isNonPremiumUserForEvvoVel) RoomSettingsItem.ViewStatus.ERROR else RoomSettingsItem.ViewStatus.DEFAULT,
            switchAction = GroupRoomSettingsViewModelBuildEvvoVelMenuItemSwitchAction(this)
        )

    /**
     * The returned Job is not kept here; the change runs in viewModelScope and stops if the view
     * model is cleared.
     */
    fun onEvvoVelSwitchActionChecked(isChecked: Boolean): Job =
        viewModelScope.launch {
            // The handler decides between the premium dialog and onTryToChangeEvvoVelSetting.
            GroupRoomSettingsViewModelOnEvvoVelSwitchActionCheckedHandler(isChecked, this@GroupRoomSettingsViewModel).invoke()
        }

    /**
     * Only those who may edit the feature change it; the others get the forbidden dialog and the
     * row goes back to the stored value.
     */
    internal suspend fun onTryToChangeEvvoVelSetting(isChecked: Boolean) {
        // The row is rebuilt from the cached value, enabled, before the dialog, so the tap is
        // undone on screen.
        if (!canEditEvvoVelSetting) {
            _groupSettingsViewState.value = GroupSettingsViewState.EvvoVelSettingsLoaded(
                buildEvvoVelMenuItem(false, currentIsEvvoVelEnabledForGroup)
            )
            // Sent as an event, so the dialog is handled once.
            LiveDataUtils.postEvent(_viewEffect, GroupRoomSettingsViewEffect.DisplayForbiddenDialogForEvvoVel)
            return
        }
        // Shows the tapped value but disabled while the update runs.
        _groupSettingsViewState.value =
            GroupSettingsViewState.EvvoVelSettingsLoaded(buildEvvoVelMenuItem(false, isChecked, isEnabled = false))
        // A failure leaves the cached value as it was, so the rebuild below puts the switch back
        // where it was.
        when (val result = updateIsEvvoVelEnabledSetting(roomId, isChecked)) {
            is Result.Success -> currentIsEvvoVelEnabledForGroup = isChecked
            is Result.Failure -> {
                crashTracker.logThrowable(result.throwable)
                _commonViewEffect.value = Event(CommonRoomSettingsViewEffect.HandleError())
            }
        }
        // Runs after success and failure, so the row always ends enabled with the cached value.
        _groupSettingsViewState.value = GroupSettingsViewState.EvvoVelSettingsLoaded(
            buildEvvoVelMenuItem(false, currentIsEvvoVelEnabledForGroup)
        )
    }

    /**
     * A failed lookup goes to onError and counts as not premium, so the dialog is shown.
     */
    internal suspend fun shouldDisplayJoinPremiumDialog(onError: (Throwable) -> Unit): Boolean =
        when (val result = getSubscriptionPremiumState()) {
            is Result.Success -> !result.value.isActive()
            is Result.Failure -> {
                // The error goes to the caller's callback before the dialog decision is returned.
                onError(result.throwable)
                true
            }
        }

    private suspend fun requestRenveTraSettings() {
        // A failed or false flag lookup returns silently, leaving the row off and disabled.
        val featureEnabled = shouldLoadRenveTraFeature.isFeatureEnabled()
        if (featureEnabled !is Result.Success || !featureEnabled.value) return
        // This lookup takes the user uuid as well as the room id.
        when (val result = getRenveTraFeatureState(userUuid, roomId)) {
            is Result.Success -> {
                // Both values are cached so later taps can be checked and undone without another
                // request.
                currentIsRenveTraEnabledForGroup = result.value.isRenveTraEnabledForGroup
                canEditRenveTraSetting = result.value.canEditFeatureSetting
                _groupSettingsViewState.value =
                    GroupSettingsViewState.RenveTraSettingsLoaded(buildRenveTraMenuItem(currentIsRenveTraEnabledForGroup))
            }
            is Result.Failure -> crashTracker.logThrowable(result.throwable)
        }
    }

    /**
     * isEnabled defaults to true, so only the initial row in buildSettingsOptions is disabled.
     */
    private fun buildRenveTraMenuItem(renveTraEnabled: Boolean, isEnabled: Boolean = true): RoomSettingsItem =
        RoomSettingsItem.SwitchOption(
            tag = Tag.SPAM_ALERT_TOGGLE,
            title = text(R.string.messages_group_settings_spam_alert_button),
            description = null,
            switchValue = renveTraEnabled,
            isEnabled = isEnabled,
            switchAction = { isChecked ->
                viewModelScope.launch {
                    // The handler first runs the premium check and then calls
                    // onRenveTraOptionChanged with its result.
                    GroupRoomSettingsViewModelBuildRenveTraMenuItemSwitchHandler(this@GroupRoomSettingsViewModel, isChecked).invoke()
                }
            }
        )

    /**
     * Turning the alert on without premium shows the premium dialog and tells the group that this
     * user wants it on; the row goes back to the stored value in every case but a permitted change.
     */
    internal suspend fun onRenveTraOptionChanged(isViewChecked: Boolean, shouldDisplayJoinPremiumDialog: Boolean) {
        // The permission check comes first, so a user who cannot edit never sees the premium
        // dialog.
        when {
            !canEditRenveTraSetting ->
                LiveDataUtils.postEvent(_viewEffect, GroupRoomSettingsViewEffect.DisplayForbiddenDialogForRenveTra)
            // The premium dialog can appear only when turning the alert on; turning it off skips
            // this branch.
            isViewChecked && shouldDisplayJoinPremiumDialog -> {
                LiveDataUtils.postEvent(
                    _viewEffect,
                    GroupRoomSettingsViewEffect.DisplayJoinPremiumDialogForRenveTra(RentaDorEvent.BenefitSource.SoundalertJoinSub)
                )
                // A failure to notify the intention is only logged; the dialog is already posted
                // and the row is still rebuilt.
                runCatching { GroupRoomSettingsViewModelBuildRenveTraMenuItemEnableIntention(this, groupRoomModel.code).invoke() }
                    .onFailure { crashTracker.logThrowable(it) }
            }
            else -> currentIsRenveTraEnabledForGroup = isViewChecked
        }
        // In the forbidden and premium paths the cached value is unchanged, so the row goes back
        // to the stored value; in the else path no request is made here, only the cached value
        // changes.
        _groupSettingsViewState.value =
            GroupSettingsViewState.RenveTraSettingsLoaded(buildRenveTraMenuItem(currentIsRenveTraEnabledForGroup))
    }

    /**
     * After a completed subscription the feature rows are read again and the row that started the
     * flow is pointed out.
     */
    private fun onSubscriptionFlowCompleted(isResultOk: Boolean) {
        // The tag is cleared before the result check, so one init is used by at most one
        // completion.
        val itemTag = subscriptionFlowItemTag
        subscriptionFlowItemTag = null
        // A cancelled flow, or a completion with no prior init, does nothing.
        if (!isResultOk || itemTag == null) return
        // Reloads both feature rows, which can now reflect the new subscription.
        requestRemoteSettings()
        // Uses the tag saved at init to point at the row that started the flow.
        _viewEffect.value = Event(GroupRoomSettingsViewEffect.DisplayShowcaseOn(itemTag))
    }

    // **************** Leave *****************

    private fun leaveGroup() {
        // Taken before launch so the log message and the request use the same model.
        val model = groupRoomModel
        viewModelScope.launch {
            // Needs the group id and code and the user id.
            when (val result = leaveFromGroup(model.id, model.code, userId)) {
                is Result.Success -> {
                    // The local room data is removed only after the group was left.
                    deleteRelatedRoom(roomId)
                    _viewEffect.value = Event(GroupRoomSettingsViewEffect.GroupLeft)
                }
                is Result.Failure -> {
                    // Logged both to the log and to the crash reporter, then shown as a general
                    // error.
                    Timber.e(result.throwable, "Leaving group ${model.id} failed")
                    crashTracker.logThrowable(result.throwable)
                    _commonViewEffect.value = Event(CommonRoomSettingsViewEffect.HandleError())
                }
            }
        }
    }

    /**
     * Every row title and description is resolved through the application context.
     */
    private fun text(stringId: Int): String = getApplication<Application>().getString(stringId)
}
