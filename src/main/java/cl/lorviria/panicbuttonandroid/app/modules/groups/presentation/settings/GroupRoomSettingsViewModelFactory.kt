/*
 * Builds GroupRoomSettingsViewModel instances through the AndroidX saved-state factory, so each
 * view model receives a SavedStateHandle tied to the given SavedStateRegistryOwner. The factory
 * holds every dependency as a constructor field and forwards them unchanged on each create call.
 * As a result, all view models made by one factory share the same use case, tracker and store
 * objects, while each gets its own handle. Outside callers obtain the factory from
 * GroupRoomSettingsViewModelFactoryProvider, since the constructor is internal.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import analytics.Analytics
import cl.lorviria.messages.domain.usecases.DeleteRoomInfo
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import cl.lorviria.messages.domain.usecases.UpdateCanSendMessagesSettings
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.LeaveFromGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.UpdateIsEvvoVelEnabledSetting
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.CombineGroupRoomSettings
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import app.crash.CrashReporter
import groupupdates.GroupPartialUpdater
import groupupdates.NotifyEnableRenveTraIntention
import evvovel.usecases.GetEvvoVelFeatureStateForUserInGroup
import evvovel.usecases.EvvoVelFeatureFlow
import renvetra.usecases.GetRenveTraFeatureEnabled
import renvetra.usecases.GetRenveTraFeatureStateForUserInGroup
import app.analytics.emergency.RenveTraTracker
import app.subscriptions2.GetSubscriptionPremiumState

/**
 * The internal constructor keeps construction inside this module. Owner and bundle go straight to
 * AbstractSavedStateViewModelFactory, where bundle supplies the default values a new
 * SavedStateHandle starts with when there is no saved state; null means no defaults.
 */
class GroupRoomSettingsViewModelFactory internal constructor(
    private val leaveFromGroup: LeaveFromGroup,
    private val combineRoomSettings: CombineGroupRoomSettings,
    private val getEvvoVelFeatureState: GetEvvoVelFeatureStateForUserInGroup,
    private val shouldLoadEvvoVelFeature: EvvoVelFeatureFlow,
    private val getRenveTraFeatureState: GetRenveTraFeatureStateForUserInGroup,
    private val shouldLoadRenveTraFeature: GetRenveTraFeatureEnabled,
    private val saveUserRoomSettings: SaveUserRoomSettings,
    private val updateGroupPartially: GroupPartialUpdater,
    private val updateGroupCanSendMessagesSettings: UpdateCanSendMessagesSettings,
    private val updateIsEvvoVelEnabledSetting: UpdateIsEvvoVelEnabledSetting,
    private val deleteRoomInfo: DeleteRoomInfo,
    private val groupCodeFormatter: GroupCodeFormatter,
    private val getSubscriptionPremiumState: GetSubscriptionPremiumState,
    private val authStore: AuthenticationStoreAdapter,
    private val analytics: Analytics,
    private val crashTracker: CrashReporter,
    private val renveTraAnalytics: RenveTraTracker,
    private val notifyEnableRenveTraIntention: NotifyEnableRenveTraIntention,
    private val application: Application,
    owner: SavedStateRegistryOwner,
    bundle: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * Called by the ViewModelProvider with the handle it has already prepared for key. Neither key
     * nor modelClass is consulted, so every call returns a fresh GroupRoomSettingsViewModel
     * whatever class was requested.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The cast to T is unchecked, so it only lines up when the caller asked for
        // GroupRoomSettingsViewModel or a supertype of it.
        return GroupRoomSettingsViewModel(
            leaveFromGroup = leaveFromGroup,
            combineRoomSettings = combineRoomSettings,
            getEvvoVelFeatureState = getEvvoVelFeatureState,
            shouldLoadEvvoVelFeature = shouldLoadEvvoVelFeature,
            getRenveTraFeatureState = getRenveTraFeatureState,
            shouldLoadRenveTraFeature = shouldLoadRenveTraFeature,
            saveUserRoomSettings = saveUserRoomSettings,
            updateGroupPartially = updateGroupPartially,
            updateGroupCanSendMessagesSettings = updateGroupCanSendMessagesSettings,
            updateIsEvvoVelEnabledSetting = updateIsEvvoVelEnabledSetting,
            deleteRoomInfo = deleteRoomInfo,
            groupCodeFormatter = groupCodeFormatter,
            getSubscriptionPremiumState = getSubscriptionPremiumState,
            authStore = authStore,
            analytics = analytics,
            crashTracker = crashTracker,
            renveTraAnalytics = renveTraAnalytics,
            notifyEnableRenveTraIntention = notifyEnableRenveTraIntention,
            handle = handle,
            application = application,
        ) as T
    }

    /**
     * Empty, but it gives a receiver for extension functions declared on
     * GroupRoomSettingsViewModelFactory.Companion.
     */
    companion object
}
