/*
 * Wires the full dependency graph for the group room settings screen by hand and returns it as a
 * GroupRoomSettingsViewModelFactory. Repositories and storages are fetched from providers with the
 * given context and wrapped in use cases. Several of those objects are shared on purpose, so reads
 * and writes go through the same source. Because the graph is a chain of local vals, each object
 * must be declared after everything it takes. Each call to provide builds new use case objects;
 * whether the repositories are new as well depends on the providers.
 */
package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import analytics.Analytics
import cl.lorviria.messages.domain.usecases.DeleteRoomInfo
import cl.lorviria.messages.domain.usecases.GetRoom
import cl.lorviria.messages.domain.usecases.GetUserRoomSettings
import cl.lorviria.messages.domain.usecases.SaveUserRoomSettings
import cl.lorviria.messages.domain.usecases.UpdateCanSendMessagesSettings
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStoreAdapterImpl
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GetGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.GroupCodeFormatter
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.LeaveFromGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.SyncGroup
import cl.lorviria.panicbuttonandroid.app.modules.groups.domain.UpdateIsEvvoVelEnabledSetting
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.settings.actions.CombineGroupRoomSettings
import app.crash.CrashReporter
import groupsstorage.GroupsStorageProvider
import groupupdates.GroupPartialUpdater
import groupupdates.NotifyEnableRenveTraIntention
import app.remoteconfig.RemoteConfigHelper
import evvovel.usecases.GetCurrentUserUuid
import evvovel.usecases.GetRoleOfCurrentUserInGroup
import evvovel.usecases.GetEvvoVelFeatureStateForUserInGroup
import evvovel.usecases.EvvoVelFeatureFlow
import evvovel.usecases.ToggleEvvoVelLocationTracking
import app.evvovel.datasource.EvvoVelFeatureGate
import evvovel.modules.EvvoVelRepositoryModule
import renvetra.usecases.AuthStoreUseCase
import renvetra.usecases.GetRenveTraFeatureEnabled
import renvetra.usecases.GetRenveTraFeatureStateForUserInGroup
import app.analytics.emergency.RenveTraTracker
import app.renvetra.EmergencyAlertFeatureFlag
import app.subscriptions2.GetSubscriptionPremiumState
import app.di2.RepositoryProvider2

object GroupRoomSettingsViewModelFactoryProvider {
    /**
     * The returned factory is bound to viewOwner for saved state, and bundle, when given, becomes
     * the default state of the view model's SavedStateHandle. The result is the last expression of
     * the run block, which is the factory.
     */
    fun provide(
        context: Context,
        viewOwner: SavedStateRegistryOwner,
        bundle: Bundle? = null
    ): ViewModelProvider.Factory = run {
        // One auth store instance is shared by GetCurrentUserUuid, AuthStoreUseCase and the view
        // model, so all of them read the user from the same adapter.
        val authStore = AuthenticationStoreAdapterImpl()
        // groupsRepository backs LeaveFromGroup, SyncGroup and GetGroup alike.
        val groupsRepository = RepositoryProvider.provideGroupsRepository(context)
        val groupsStorage = GroupsStorageProvider.provideGroupsStorage(context)
        // roomsRepository is read by GetRoom and written by UpdateCanSendMessagesSettings.
        val roomsRepository = RepositoryProvider.provideRoomsRepository(context)
        // Unlike its neighbours, this provider takes no context. The same repository object is
        // handed to both GetUserRoomSettings and SaveUserRoomSettings, so loading and saving go
        // through one repository.
        val userRoomSettingsRepository = RepositoryProvider.provideUserRoomSettingsRepository()
        val userRoomsInfoRepository = RepositoryProvider.provideUserRoomsInfoRepository(context)

        val leaveFromGroup = LeaveFromGroup(groupsRepository)
        val getUserRoomSettings = GetUserRoomSettings(userRoomSettingsRepository)
        val syncGroup = SyncGroup(groupsRepository)
        val getGroup = GetGroup(groupsRepository)
        val getRoom = GetRoom(roomsRepository)
        // CombineGroupRoomSettings takes the user settings, group sync, group and room lookups
        // together, so the view model reaches all four through this one object.
        val combineRoomSettings =
            CombineGroupRoomSettings(getUserRoomSettings, syncGroup, getGroup, getRoom)
        val getCurrentUserUuid = GetCurrentUserUuid(authStore)
        // localStore feeds both the EvvoVel feature-state check and the role lookup below, so
        // both see the same store.
        val localStore = EvvoVelRepositoryModule.createLocalStore(context)
        val trackerService = EvvoVelRepositoryModule.createTrackerSource(context)
        val getEvvoVelFeatureState =
            GetEvvoVelFeatureStateForUserInGroup(localStore, getCurrentUserUuid)
        // RemoteConfigHelper is passed as an object, so both feature gates read the same remote
        // configuration. EvvoVelFeatureFlow is built on this gate and becomes
        // shouldLoadEvvoVelFeature in the factory.
        val evvoVelFeatureFlag = EvvoVelFeatureGate(RemoteConfigHelper)
        val evvoVelFeatureFlow = EvvoVelFeatureFlow(evvoVelFeatureFlag)
        val authStoreUseCase = AuthStoreUseCase(authStore)
        val getRenveTraFeatureState =
            GetRenveTraFeatureStateForUserInGroup(groupsStorage, authStoreUseCase)
        // Same pattern for RenveTra: the flag built on remote config feeds
        // GetRenveTraFeatureEnabled, which the factory receives as shouldLoadRenveTraFeature.
        val renveTraEnabledFlag = EmergencyAlertFeatureFlag(RemoteConfigHelper)
        val getRenveTraEnabled = GetRenveTraFeatureEnabled(renveTraEnabledFlag)
        val saveUserRoomSettings = SaveUserRoomSettings(userRoomSettingsRepository)
        val updateGroupCanSendMessagesSettings = UpdateCanSendMessagesSettings(roomsRepository)
        // This single updater goes to ToggleEvvoVelLocationTracking,
        // UpdateIsEvvoVelEnabledSetting and the ViewModel, all backed by the same groupsStorage
        // that the spam alert use cases also get.
        val updateGroupPartially = GroupPartialUpdater(groupsStorage)
        val getRoleOfCurrentUser = GetRoleOfCurrentUserInGroup(getCurrentUserUuid, localStore)
        // Depends on updateGroupPartially and getRoleOfCurrentUser, so those must be declared
        // above it. UpdateIsEvvoVelEnabledSetting in turn depends on this one.
        val toggleEvvoVelLocationTracking =
            ToggleEvvoVelLocationTracking(
                trackerService,
                updateGroupPartially,
                getRoleOfCurrentUser,
            )
        val updateIsEvvoVelEnabledSetting =
            UpdateIsEvvoVelEnabledSetting(updateGroupPartially, toggleEvvoVelLocationTracking)
        val deleteRoomInfo = DeleteRoomInfo(userRoomsInfoRepository)
        val groupCodeFormatter = GroupCodeFormatter()
        val getSubscriptionPremiumState =
            GetSubscriptionPremiumState(RepositoryProvider2.provideDataRepository(context))
        // RenveTraTracker wraps the same Analytics object that the factory also passes to the view
        // model directly.
        val renveTraAnalytics = RenveTraTracker(Analytics)
        val notifyEnableRenveTraIntention = NotifyEnableRenveTraIntention(groupsStorage)

        // Analytics and CrashReporter are passed by type name, so each call hands over the same
        // shared instance. The application context is cast to Application because the factory
        // requires that type.
        GroupRoomSettingsViewModelFactory(
            leaveFromGroup = leaveFromGroup,
            combineRoomSettings = combineRoomSettings,
            getEvvoVelFeatureState = getEvvoVelFeatureState,
            shouldLoadEvvoVelFeature = evvoVelFeatureFlow,
            getRenveTraFeatureState = getRenveTraFeatureState,
            shouldLoadRenveTraFeature = getRenveTraEnabled,
            saveUserRoomSettings = saveUserRoomSettings,
            updateGroupPartially = updateGroupPartially,
            updateGroupCanSendMessagesSettings = updateGroupCanSendMessagesSettings,
            updateIsEvvoVelEnabledSetting = updateIsEvvoVelEnabledSetting,
            deleteRoomInfo = deleteRoomInfo,
            groupCodeFormatter = groupCodeFormatter,
            getSubscriptionPremiumState = getSubscriptionPremiumState,
            authStore = authStore,
            analytics = Analytics,
            crashTracker = CrashReporter,
            renveTraAnalytics = renveTraAnalytics,
            notifyEnableRenveTraIntention = notifyEnableRenveTraIntention,
            application = context.applicationContext as Application,
            owner = viewOwner,
            bundle = bundle
        )
    }
}
