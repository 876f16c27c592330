/*
 * Assembles the EvvoVel map ViewModel factory and also provides two permission factories that take
 * no dependencies. createEvvoVelViewModel builds one tracker repository and one group repository
 * and hands them to most of the tracker and group use cases, so those use cases act on the same
 * tracker registry and group DAOs. The role lookup is built once and given both to the toggle use
 * case and to the factory. Saved state comes in through owner and defaultStateArgs, which the
 * factory receives unchanged.
 */
package evvovel.modules

import android.os.Bundle
import android.content.Context
import permissions.viewmodel.PermissionsRationaleViewModelFactory
import permissions.viewmodel.PermissionsSettingsViewModelFactory
import app.crash.CrashReporter
import groupsstorage.GroupsStorageProvider
import app.resources.ResourceProvider
import app.evvovel.EvvoVelTracker
import savedstate.SavedStateOwner
import app.subscriptions2.GetSubscriptionPremiumState
import app.di2.RepositoryProvider2
import app.remoteconfig.RemoteConfigHelper
import analytics.Analytics
import map.presentation.EvvoVelMapViewModelFactory
import evvovel.usecases.AwaitTrackerStateUpdate
import evvovel.usecases.GetCurrentUserLocationTrackers
import evvovel.usecases.GetGroupDetails
import evvovel.usecases.GetRoleOfCurrentUserInGroup
import evvovel.usecases.GetEvvoVelFeatureStateForUserInGroup
import evvovel.usecases.GetEvvoVelGroupSessionFlow
import evvovel.usecases.GetTrackerState
import evvovel.usecases.GetCurrentUserUuid
import evvovel.usecases.IsEvvoVelEnabledForGroup
import evvovel.usecases.IsEvvoVelLocationTrackerEnabled
import evvovel.usecases.IsEvvoVelLocationTrackingEnabledAsFlow
import evvovel.usecases.IsEvvoVelRunningInAnotherGroup
import evvovel.usecases.EvvoVelFeatureFlow
import evvovel.usecases.ToggleEvvoVelLocationTracking
import app.evvovel.datasource.EvvoVelFeatureGate
import groupupdates.GroupPartialUpdater
import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

object EvvoVelViewModelModule {
    /**
     * Every call builds its whole graph anew, so two screens each get their own repositories and
     * tracker registry, and nothing is kept between calls.
     */
    fun createEvvoVelViewModel(
        context: Context,
        owner: SavedStateOwner,
        defaultStateArgs: Bundle?,
    ): EvvoVelMapViewModelFactory {
        // This auth store feeds the one-argument GetCurrentUserUuid that the role lookup and the
        // per-user feature state use within this graph.
        val authStore = AuthenticationStoreAdapter.Factory.create()

        val getCurrentUserUuid = GetCurrentUserUuid(authStore)

        // The single tracker repository for this graph: the last known location, permission check,
        // tracking flow, state-change wait, toggle and running-in-another-group check all share
        // it, so they all act on one TrackerStateRegistry keyed to EvvoVel.
        val evvoVelLocationTrackers = EvvoVelRepositoryModule.createTrackerSource(
            context = context,
        )

        // Shared by the role lookup, the per-user feature state and the running-in-another-group
        // check, all backed by the group and member DAOs.
        val groupRepository = EvvoVelRepositoryModule.createLocalStore(
            context = context,
        )

        // Used only to build the GroupPartialUpdater, which the toggle use case receives as its
        // partial group updater.
        val groups = GroupsStorageProvider.provideGroupsStorage(context)

        // This remote config gate is combined with per-user group state inside
        // IsEvvoVelEnabledForGroup.
        val featureGate = EvvoVelFeatureGate(RemoteConfigHelper)

        // Built only from the feature gate, and passed as the shouldLoadEvvoVelFeature input of
        // IsEvvoVelEnabledForGroup; it does not use any session repository.
        val getEvvoVelGroupSession = EvvoVelFeatureFlow(featureGate)

        // Built once and passed both to ToggleEvvoVelLocationTracking and to the factory itself,
        // so both use the same instance and the same source for the current user uuid.
        val getRoleOfCurrentUserInGroup = GetRoleOfCurrentUserInGroup(
            getCurrentUserUuid = getCurrentUserUuid,
            evvoVelGroupRepository = groupRepository,
        )

        // getCurrentUserUuid receives the EvvoVelRefresher from EvvoVelAuthModule, not the
        // GetCurrentUserUuid built above. getGroupDetails and the session flow get new
        // repositories rather than the shared ones. defaultStateArgs may be null and is passed as
        // is.
        return EvvoVelMapViewModelFactory(
            getLastKnownLocation = GetCurrentUserLocationTrackers(
                evvoVelLocationTrackerRepository = evvoVelLocationTrackers,
            ),
            areLocationPermissionsGranted = IsEvvoVelLocationTrackerEnabled(
                evvoVelLocationTrackerRepository = evvoVelLocationTrackers,
            ),
            getGroupByCode = GetGroupDetails(
                evvoVelGroupRepository = EvvoVelRepositoryModule.createLocalStore(
                    context = context,
                ),
            ),
            getEvvoVelGroupSessionFlow = GetEvvoVelGroupSessionFlow(
                evvoVelRepository = EvvoVelRepositoryModule.createSessionRepository(
                    context = context,
                ),
            ),
            isEvvoVelLocationTrackingEnabledAsFlow = IsEvvoVelLocationTrackingEnabledAsFlow(
                evvoVelLocationTrackerRepository = evvoVelLocationTrackers,
            ),
            hasEvvoVelLocationTrackerStateChanged = AwaitTrackerStateUpdate(
                evvoVelLocationTrackerRepository = evvoVelLocationTrackers,
            ),
            toggleEvvoVelLocationTracking = ToggleEvvoVelLocationTracking(
                evvoVelLocationTrackerRepository = evvoVelLocationTrackers,
                updateGroupPartially = GroupPartialUpdater(groupsStorage = groups),
                getRoleOfCurrentUserInGroup = getRoleOfCurrentUserInGroup,
            ),
            evvoVelAnalytics = EvvoVelTracker(
                analytics = Analytics,
            ),
            localizableStringManager = ResourceProvider(
                context = context,
            ),
            crashTracker = CrashReporter,
            isEvvoVelEnabledForGroup = IsEvvoVelEnabledForGroup(
                getEvvoVelFeatureStateForUserInGroup = GetEvvoVelFeatureStateForUserInGroup(
                    evvoVelGroupRepository = groupRepository,
                    getCurrentUserUuid = getCurrentUserUuid,
                ),
                shouldLoadEvvoVelFeature = getEvvoVelGroupSession,
            ),
            isEvvoVelRunningInAnotherGroup = IsEvvoVelRunningInAnotherGroup(
                getEvvoVelLocationTrackerState = GetTrackerState(
                    trackerRepository = evvoVelLocationTrackers,
                ),
                evvoVelGroupRepository = groupRepository,
            ),
            getRoleOfCurrentUserInGroup = getRoleOfCurrentUserInGroup,
            evvoVelConnectionManager = EvvoVelAuthModule.createAuthSource(
                context = context,
            ),
            getSubscriptionPremiumState = GetSubscriptionPremiumState(
                userSubscriptionRepository = RepositoryProvider2.provideDataRepository(
                    appContext = context,
                ),
            ),
            owner = owner,
            defaultArgs = defaultStateArgs,
        )
    }

    /**
     * Takes no arguments, so the rationale and settings factories can be built without a context.
     */
    fun createEmptyStateFactory() = PermissionsRationaleViewModelFactory()

    /**
     * Like the rationale factory, built with no dependencies.
     */
    fun createStatusFactory() = PermissionsSettingsViewModelFactory()
}
